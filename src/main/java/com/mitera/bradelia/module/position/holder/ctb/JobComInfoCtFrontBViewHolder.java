/*
 * Reuses the parent's company-card views and bindBrand for JobComFrontInfo rows.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import com.mitera.bradelia.module.position.callback.JobDetailCallback;
import com.mitera.bradelia.module.position.entity.detail.JobComFrontInfo;

/**
 * C端职位详情页 - 公司信息（公司卡片在前的样式），内容与 {@link JobComInfoCtBViewHolder} 相同
 */
public class JobComInfoCtFrontBViewHolder extends JobComInfoCtBViewHolder {

    public JobComInfoCtFrontBViewHolder(View itemView) {
        super(itemView);
    }

    public void bindFrontInfo(JobComFrontInfo info, View.OnClickListener listener, JobDetailCallback callback) {
        // The output is the same as the parent's; a null brandComInfo leaves the card as it was.
        bindBrand(info.brandComInfo, listener);
    }
}
