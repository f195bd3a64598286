/*
 * Backs a plain list of JobBean rows for choosing a job, with an optional tip shown only above the
 * first row. The list reference is kept as given, and setTipText redraws all rows.
 */
package com.mitera.bradelia.module.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 面试邀请时选择职位的列表：每行一个职位（名称、薪资与城市），提示文字显示在第一行上方
 */
public class InterviewJobAdapter extends BaseAdapter {

    private final Context context;
    private final List<JobBean> jobs;
    /**
     * Null or empty hides the tip row.
     */
    private String tipText;

    public InterviewJobAdapter(Context context, List<JobBean> jobs) {
        this.context = context;
        this.jobs = jobs;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return LList.getCount(jobs);
    }

    @Override
    public JobBean getItem(int position) {
        return LList.getElement(jobs, position);
    }

    @Override
    public long getItemId(int position) {
        JobBean job = getItem(position);
        // Falls back to the position when there is no job at that index.
        return job != null ? job.id : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_interview_job, parent, false);
        }
        MTextView tipView = convertView.findViewById(R.id.tv_tip);
        MTextView nameView = convertView.findViewById(R.id.tv_job_name);
        MTextView descView = convertView.findViewById(R.id.tv_job_desc);
        tipView.setText(tipText);
        // Visibility is reset for every row, so a recycled first row does not carry the tip onto
        // another position.
        tipView.setVisibility(position == 0 && tipText != null && tipText.length() > 0 ? View.VISIBLE : View.GONE);
        JobBean job = getItem(position);
        if (job != null) {
            nameView.setText(job.positionName);
            // Salary and city are joined with a dot only when both exist: 15-20K and a city give
            // "15-20K · city", and a missing salary gives the city alone.
            StringBuilder desc = new StringBuilder();
            if (job.salaryDesc != null) {
                desc.append(job.salaryDesc);
            }
            if (job.locationName != null && job.locationName.length() > 0) {
                desc.append(desc.length() > 0 ? " · " : "").append(job.locationName);
            }
            descView.setText(desc);
        }
        return convertView;
    }
}
