/*
 * Binds one headhunter Q&A card in the job detail list. The question, answer and count line come
 * from JobHunterQaInfo, and a tap anywhere on the row goes to the caller's listener.
 */
package com.mitera.bradelia.module.position.holder.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobHunterQaInfo;
import com.mitera.bradelia.views.MTextView;

/**
 * 职位详情 - 猎头问答：第一条问答和“查看全部”，点击打开全部问答
 */
public class HunterQaViewHolder extends RecyclerView.ViewHolder {

    private MTextView questionText;
    private MTextView answerText;
    private MTextView countText;

    public HunterQaViewHolder(View itemView) {
        super(itemView);
        // Views are looked up once here and reused on every bind, because RecyclerView recycles
        // the holder.
        questionText = itemView.findViewById(R.id.tv_question);
        answerText = itemView.findViewById(R.id.tv_answer);
        countText = itemView.findViewById(R.id.tv_count);
    }

    public void bindHunterQa(JobHunterQaInfo info, View.OnClickListener listener) {
        questionText.setText(info.question, View.GONE);
        answerText.setText(info.answer, View.GONE);
        countText.setText(info.answerCountText, View.GONE);
        // The listener is replaced on each bind, so a recycled row never keeps the click handler
        // from an earlier job.
        itemView.setOnClickListener(listener);
    }
}
