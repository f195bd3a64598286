/*
 * Grid adapter over a job list that it shares with the caller, so drag reordering and removals
 * here act on the same list. In edit mode every cell shows a delete icon, and a tap takes that job
 * out of the list and passes it to OnHotJobAddListener. removeJob does the reverse and appends a
 * job at the end. The name text turns green for the job whose entityId equals selectedId.
 */
package com.mitera.bradelia.module.commend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 热招职位格子：编辑模式下点一个职位把它移出热招（交给 OnHotJobAddListener 放回其他职位）；
 * removeJob 把其他职位里移出的职位放进热招末尾。列表与调用方共用，拖动排序直接改它
 */
public class HotJobAdapter extends BaseAdapter {

    public interface OnHotJobAddListener {
        void onJobAdded(JobBean jobBean);
    }

    private final Context context;
    private final List<JobBean> hotJobs;
    private boolean editMode;
    private long selectedId;
    private OnHotJobAddListener addListener;

    public HotJobAdapter(Context context, List<JobBean> hotJobs, int numColumns) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount and add never see null. Otherwise
        // the caller's own list object is kept and shared.
        this.hotJobs = hotJobs != null ? hotJobs : new ArrayList<JobBean>();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setSelectedId(long selectedId) {
        // Takes effect on the next redraw, because nothing here calls notifyDataSetChanged.
        this.selectedId = selectedId;
    }

    public void setOnJobAddListener(OnHotJobAddListener listener) {
        this.addListener = listener;
    }

    /**
     * 其他职位里移出的职位放到热招末尾
     */
    public void removeJob(JobBean jobBean) {
        if (jobBean != null) {
            hotJobs.add(jobBean);
            notifyDataSetChanged();
        }
    }

    public List<JobBean> getHotJobs() {
        return hotJobs;
    }

    @Override
    public int getCount() {
        return LList.getCount(hotJobs);
    }

    @Override
    public JobBean getItem(int position) {
        return LList.getElement(hotJobs, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever a job is removed or the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view still carries the previous row's text color, icon and listener, so each
        // of them is set again below for every bound row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_job_arrange, parent, false);
        }
        MTextView jobText = convertView.findViewById(R.id.tv_job);
        ImageView statusIcon = convertView.findViewById(R.id.iv_status);
        final JobBean jobBean = getItem(position);
        if (jobBean != null) {
            jobText.setText(jobBean.positionName);
            jobText.setTextColor(ContextCompat.getColor(context,
                    selectedId == jobBean.entityId ? R.color.app_green : R.color.text_c2));
            statusIcon.setImageResource(editMode ? R.mipmap.ic_pop_up_delete : 0);
            convertView.setOnClickListener(editMode ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false if the job is already gone, for example after a second
                    // tap before the redraw, so the listener is told only once.
                    if (hotJobs.remove(jobBean)) {
                        notifyDataSetChanged();
                        if (addListener != null) {
                            addListener.onJobAdded(jobBean);
                        }
                    }
                }
            } : null);
            // setOnClickListener marks the view clickable even with a null listener, so this turns
            // clicking back off outside edit mode.
            convertView.setClickable(editMode);
        }
        return convertView;
    }
}
