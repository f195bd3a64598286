/*
 * Keeps job groups and jobs in one Object list, groups first, and draws both with a single view
 * type of plain TextView, choosing the text with instanceof at bind time. A group tap posts a
 * JobInfoEvent into the activity-scoped BossPreviewViewModel, so observers of jobInfoLiveData can
 * open that group. Job rows are not clickable.
 */
package com.mitera.bradelia.live.boss.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.live.boss.live.mvp.model.JobInfoEvent;
import com.mitera.bradelia.live.boss.live.viewmodel.BossPreviewViewModel;
import com.mitera.bradelia.live.net.bean.BossJobGroupBean;
import com.mitera.bradelia.live.net.bean.JobInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间的职位列表：先列职位分组（点开看分组下的职位），再列职位（名称、薪资、地点）
 */
public class JobInfoListAdapter extends RecyclerView.Adapter<JobInfoListAdapter.Holder> {

    private final Context context;
    /**
     * Holds only BossJobGroupBean and JobInfoBean, because anything that is not a group is cast to
     * JobInfoBean when bound.
     */
    private final List<Object> items = new ArrayList<>();

    public JobInfoListAdapter(Context context) {
        this.context = context;
    }

    public void update(List<JobInfoBean> jobs, List<BossJobGroupBean> groups) {
        // Rebuilds from scratch with groups first, then jobs; either list may be null.
        items.clear();
        if (groups != null) {
            items.addAll(groups);
        }
        if (jobs != null) {
            items.addAll(jobs);
        }
        notifyDataSetChanged();
    }

    public void setData(List<JobInfoBean> jobs) {
        update(jobs, null);
    }

    /**
     * Appends after every existing row, e.g. 10 rows plus 5 jobs inserts positions 10 to 14. A
     * null or empty list changes nothing.
     */
    public void loadMore(List<JobInfoBean> jobs) {
        if (jobs != null && !jobs.isEmpty()) {
            int start = items.size();
            items.addAll(jobs);
            notifyItemRangeInserted(start, jobs.size());
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Raw pixel padding, not scaled by screen density.
        text.setPadding(32, 24, 32, 24);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        if (item instanceof BossJobGroupBean) {
            final BossJobGroupBean group = (BossJobGroupBean) item;
            holder.text.setText(group.groupTitle + "（" + group.jobNum + "个职位）");
            holder.text.setOnClickListener(v -> {
                // The event is posted only when the adapter was built with a FragmentActivity;
                // otherwise the tap does nothing.
                if (context instanceof FragmentActivity) {
                    BossPreviewViewModel.obtain((FragmentActivity) context).jobInfoLiveData.postValue(new JobInfoEvent(group, true));
                }
            });
        } else {
            JobInfoBean job = (JobInfoBean) item;
            // Builds the name, then two spaces and the salary on the first line, then the address
            // on a second line, skipping empty parts; a null name starts from an empty string.
            StringBuilder sb = new StringBuilder(job.name == null ? "" : job.name);
            if (!TextUtils.isEmpty(job.salary)) {
                sb.append("  ").append(job.salary);
            }
            if (!TextUtils.isEmpty(job.address)) {
                sb.append("\n").append(job.address);
            }
            holder.text.setText(sb);
            // Clears any listener left by a group row that used this holder before.
            holder.text.setOnClickListener(null);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
