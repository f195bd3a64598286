/*
 * Shows the pinned hiring-urgency keyword on the candidate-side job detail page.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobHiringEmergencyInfo;
import com.mitera.bradelia.views.MTextView;

/**
 * C端职位详情页 - 急招（置顶）：急招标记打开时显示职位的置顶关键词
 */
public class JobHiringEmergencyCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView keywordText;

    public JobHiringEmergencyCtBViewHolder(View itemView) {
        super(itemView);
        keywordText = itemView.findViewById(R.id.tv_keyword);
    }

    public void bindEmergencyInfo(Activity activity, JobHiringEmergencyInfo info, boolean emergencyFlag) {
        // The keyword is shown only when emergencyFlag is true. With the flag off, null is passed
        // even if jobTopKeyWord has text.
        keywordText.setText(emergencyFlag ? info.jobTopKeyWord : null, View.GONE);
    }
}
