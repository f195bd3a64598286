/*
 * Lists the jobs that still have unanswered greeting questions. Each row shows the position name
 * with the salary on one line, and the location, degree and experience on another. setData copies
 * the job items into a list the adapter owns. Every position uses the same JobViewHolder layout,
 * so view types play no part. Tapping a row hands its ServerGreetingQuestionJobItem to the
 * UnanswerJobListener given at construction.
 */
package com.mitera.bradelia.module.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerGreetingQuestionJobItem;

/**
 * 问题回复 -> 选择未回复问题的岗位(title)
 */
public class BossUnanswerQuestionJobListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<ServerGreetingQuestionJobItem> jobs = new ArrayList<>();

    public BossUnanswerQuestionJobListAdapter(Activity activity,UnanswerJobListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Clears and then copies, so the adapter never shares the caller's list. The RecyclerView is
     * not notified here.
     */
    public void setData(List<ServerGreetingQuestionJobItem> jobs) {
        this.jobs.clear();
        if (!LList.isEmpty(jobs)) {
            this.jobs.addAll(jobs);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses one layout.
        return createJobViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder only ever returns a JobViewHolder.
        bindJobViewHolder((JobViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(jobs);
    }

    public JobViewHolder createJobViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_unanswered_question_job, parent, false);
        return new JobViewHolder(view);
    }

    public void bindJobViewHolder(JobViewHolder viewHolder, int position) {
        ServerGreetingQuestionJobItem item = getItem(position);
        // With no item at the position, the holder keeps whatever it was last bound with.
        if (item != null) {
            viewHolder.titleView.setText(StringUtils2.join("", item.positionName,item.salaryDesc));
            viewHolder.infoView.setText(StringUtils2.join("", item.locationName,item.degreeName,item.experienceName));

            // The listener captures the item bound at this position. A null listener means taps do
            // nothing.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onJobClick(item);
                    }
                }
            });
        }
    }

    private ServerGreetingQuestionJobItem getItem(int position) {
        return LList.getElement(jobs, position);
    }


    /**
     * Caches the two text views when the layout is inflated, so binding does no view lookups.
     */
    static class JobViewHolder extends RecyclerView.ViewHolder {
        MTextView titleView;
        MTextView infoView;

        JobViewHolder(View itemView) {
            super(itemView);
            titleView = (MTextView) itemView.findViewById(R.id.tv_job_title);
            infoView = (MTextView) itemView.findViewById(R.id.tv_job_info);
        }
    }

    public interface UnanswerJobListener {
        void onJobClick(ServerGreetingQuestionJobItem bean);
    }

    private UnanswerJobListener listener;
}
