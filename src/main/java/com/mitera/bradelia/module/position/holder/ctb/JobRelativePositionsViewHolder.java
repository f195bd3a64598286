/*
 * Binds one related-job row from the ServerRelatedJobItemBean inside JobRelationPositionInfo:
 * name, salary, a joined city, experience and degree line, and a joined brand, boss name and boss
 * title line. Tapping the row builds a ParamBean from the job's identifiers and opens
 * BossJobActivity with it.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module.position.entity.detail.JobRelationPositionInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.job.ServerRelatedJobItemBean;

/**
 * C端职位详情页 - 一条相关职位：职位名、薪资、地区·经验·学历、公司·招聘者，点击打开该职位
 */
public class JobRelativePositionsViewHolder extends RecyclerView.ViewHolder {

    private MTextView jobNameText;
    private MTextView salaryText;
    private MTextView jobInfoText;
    private MTextView bossInfoText;

    public JobRelativePositionsViewHolder(View itemView) {
        super(itemView);
        jobNameText = itemView.findViewById(R.id.tv_job_name);
        salaryText = itemView.findViewById(R.id.tv_salary);
        jobInfoText = itemView.findViewById(R.id.tv_job_info);
        bossInfoText = itemView.findViewById(R.id.tv_boss_info);
    }

    public void bindPositions(final Activity activity, JobRelationPositionInfo info) {
        final ServerRelatedJobItemBean job = info.relativeJob;
        // With no related job the method returns at once, leaving whatever text and click listener
        // this recycled holder carried before.
        if (job == null) return;
        jobNameText.setText(job.jobName);
        salaryText.setText(job.jobSalary);
        // The three fields are joined with " · " through StringUtils2.join, and the result is set
        // with View.GONE as the second argument.
        jobInfoText.setText(StringUtils2.join(" · ", job.cityName, job.jobExperience, job.jobDegree), View.GONE);
        bossInfoText.setText(StringUtils2.join(" · ", job.brandName, job.bossName, job.bossTitle), View.GONE);
        // Each bind replaces the listener, so a click opens the job captured by the most recent
        // bind of this holder.
        itemView.setOnClickListener(v -> {
            ParamBean param = new ParamBean();
            param.jobId = job.jobId;
            param.userId = job.bossId;
            param.securityId = job.securityId;
            param.lid = job.lid;
            param.expectId = job.expectId;
            BossJobActivity.start(activity, param);
        });
    }
}
