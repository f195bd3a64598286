/*
 * Shows the hiring tips text on the candidate-side job detail page.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.callback.JobDetailCallback;
import com.mitera.bradelia.module.position.entity.detail.JobHiringTipsInfo;
import com.mitera.bradelia.views.MTextView;

/**
 * C端职位详情页 - 温馨提示
 */
public class JobHiringTipsCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView tipsText;
    private JobDetailCallback callback;

    public JobHiringTipsCtBViewHolder(View itemView, JobDetailCallback callback) {
        super(itemView);
        // The callback is kept per holder, set once when the holder is created rather than on each
        // bind.
        this.callback = callback;
        tipsText = itemView.findViewById(R.id.tv_tips);
    }

    public void bindTips(JobHiringTipsInfo info) {
        // The text comes straight from info.tips through the two-argument setText with View.GONE.
        tipsText.setText(info.tips, View.GONE);
    }
}
