/*
 * Fills the basic-info row of a job detail list from the JobBean inside a JobBasicInfo. The
 * constructor looks up the six views once, and bind writes the job's name, salary, experience and
 * degree into them. The job-type icon is shown only for graduate jobs that have a non-empty icon
 * URL.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

/**
 * B端职位详情页 - 职位基本信息 ViewHolder
 */
public class JobBasicInfoBtBViewHolder extends RecyclerView.ViewHolder {

  private MTextView jobNameText;
  private SimpleDraweeView jobTypeTagImage;
  private MTextView salaryText;
  private MTextView locationText;
  private MTextView degreeText;
  private MTextView workExpText;

  public JobBasicInfoBtBViewHolder(View itemView) {
    super(itemView);
    jobNameText = itemView.findViewById(R.id.tv_job_name);
    jobTypeTagImage = itemView.findViewById(R.id.iv_job_type_tag);
    salaryText = itemView.findViewById(R.id.tv_job_salary);
    locationText = itemView.findViewById(R.id.tv_required_location);
    degreeText = itemView.findViewById(R.id.tv_required_degree);
    workExpText = itemView.findViewById(R.id.tv_required_work_exp);
  }

  /**
   * Expects jobBasicInfo and its job to be non-null, because their fields are read without checks.
   * The activity argument is not used in this method.
   */
  public void bind(Activity activity, JobBasicInfo jobBasicInfo) {
    JobBean job = jobBasicInfo.job;

    // 职位名称
    jobNameText.setText(job.positionName, View.GONE);

    // 职位类型标签（应届版本）
    if (JobBean.isGraduateJob(job.jobType) && !LText.empty(job.jobTypeIcon)) {
      // Visibility is set in both branches, so a recycled holder does not keep the icon from a
      // previously bound job.
      jobTypeTagImage.setVisibility(View.VISIBLE);
      jobTypeTagImage.setImageURI(job.jobTypeIcon);
    } else {
      jobTypeTagImage.setVisibility(View.GONE);
    }

    // 薪资
    salaryText.setText(job.salaryDesc);

    // 工作地点
    locationText.setText(
        StringUtils2.join("", new String[]{}),
        View.GONE
    );

    // 工作经验
    if (job.jobType == 4) {
      // A jobType of 4 skips the job's experienceName entirely; every other type shows it.
      workExpText.setText(StringUtils2.join("", new String[]{}), View.GONE);
    } else {
      workExpText.setText(job.experienceName, View.GONE);
    }

    // 学历
    degreeText.setText(job.degreeName, View.GONE);
  }
}
