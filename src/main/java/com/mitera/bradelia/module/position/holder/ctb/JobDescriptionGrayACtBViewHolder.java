/*
 * Experiment A variant of the description card. It uses the same views and bind logic as the
 * parent, fed from JobGrayADescriptionInfo.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.module.position.entity.detail.JobGrayADescriptionInfo;

/**
 * C端职位详情页 - 职位描述（实验样式 A），内容与 {@link JobDescriptionCtBViewHolder} 相同
 */
public class JobDescriptionGrayACtBViewHolder extends JobDescriptionCtBViewHolder {

    public JobDescriptionGrayACtBViewHolder(View itemView) {
        super(itemView);
    }

    public void bindDescription(Activity activity, JobGrayADescriptionInfo info, Runnable onDescriptionClick) {
        // Passes the same seven values that the parent reads from JobDescriptionInfo, in the same
        // order.
        bind(activity, info.desc, info.jobDescHighlights, info.skillsInfo, info.jobType, info.graduateTime, info.deadlineTime, onDescriptionClick);
    }
}
