/*
 * Binds the department and report-object lines of a job detail list item, formatting each
 * non-empty value through a string resource and passing null with View.GONE when the value is
 * empty.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobProxyRequiresInfo;
import com.mitera.bradelia.views.MTextView;

/**
 * C端职位详情页 - 所属部门与汇报对象，空的一项隐藏
 */
public class JobProxyRequiresCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView departmentText;
    private MTextView reportObjectText;

    public JobProxyRequiresCtBViewHolder(View itemView) {
        super(itemView);
        departmentText = itemView.findViewById(R.id.tv_department);
        reportObjectText = itemView.findViewById(R.id.tv_report_object);
    }

    public void bindRequires(JobProxyRequiresInfo info) {
        // An empty department passes null text together with View.GONE. Otherwise the value is
        // wrapped by the job_detail_department string template.
        departmentText.setText(TextUtils.isEmpty(info.department) ? null
                : itemView.getContext().getString(R.string.job_detail_department, info.department), View.GONE);
        reportObjectText.setText(TextUtils.isEmpty(info.reportObject) ? null
                : itemView.getContext().getString(R.string.job_detail_report_object, info.reportObject), View.GONE);
    }
}
