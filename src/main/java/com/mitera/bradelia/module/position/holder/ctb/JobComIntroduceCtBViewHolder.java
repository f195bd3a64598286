/*
 * Shows the team or company introduction and its list of highlights on the candidate-side job
 * detail page.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobComIntroInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

/**
 * C端职位详情页 - 团队（猎头职位为公司）介绍与团队亮点
 */
public class JobComIntroduceCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView introText;
    private MTextView luresText;

    public JobComIntroduceCtBViewHolder(View itemView) {
        super(itemView);
        introText = itemView.findViewById(R.id.tv_intro);
        luresText = itemView.findViewById(R.id.tv_lures);
    }

    public void bindComIntro(Activity activity, JobComIntroInfo info) {
        introText.setText(info.introduction, View.GONE);
        // Highlight items are joined with the Chinese enumeration comma "、". A null list is mapped
        // to null here rather than handed to join.
        luresText.setText(info.lureList == null ? null : StringUtils2.join("、", info.lureList), View.GONE);
    }
}
