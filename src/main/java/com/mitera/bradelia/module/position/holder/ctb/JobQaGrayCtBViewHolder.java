/*
 * Binds the description-only variant of the job Q&A item. It reuses JobQaCtBViewHolder.bindH5Jump,
 * so an empty URL clears the click listener exactly as in the full variant, and a present URL
 * opens the same web page.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobQaGrayInfo;
import com.mitera.bradelia.views.MTextView;

/**
 * C端职位详情页 - 职位问答（只有说明的样式），点击打开问答的 H5 页
 */
public class JobQaGrayCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView descText;

    public JobQaGrayCtBViewHolder(View itemView) {
        super(itemView);
        descText = itemView.findViewById(R.id.tv_qa_desc);
    }

    public void bindQaInfo(JobQaGrayInfo info) {
        descText.setText(info.termDescription, View.GONE);
        JobQaCtBViewHolder.bindH5Jump(itemView, info.questionAnswerH5Jump);
    }
}
