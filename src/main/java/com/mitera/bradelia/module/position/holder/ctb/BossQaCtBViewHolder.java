/*
 * Fills the boss Q&A card on the candidate-side job detail page from JobBossQaInfo: a title, the
 * first question and answer, and a count line. A tap anywhere on the card goes to the supplied
 * listener.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobBossQaInfo;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerBossQaBean;

import java.util.List;

/**
 * C端职位详情页 - Boss 职位问答：标题、第一条问答和“查看全部”，点击打开全部问答
 */
public class BossQaCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView titleText;
    private MTextView questionText;
    private MTextView answerText;
    private MTextView countText;

    public BossQaCtBViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_title);
        questionText = itemView.findViewById(R.id.tv_question);
        answerText = itemView.findViewById(R.id.tv_answer);
        countText = itemView.findViewById(R.id.tv_count);
    }

    public void bindBossQa(JobBossQaInfo info, List<ServerBossQaBean> qaList, View.OnClickListener listener) {
        // The title uses the plain setText, while the other three lines pass View.GONE to the
        // two-argument overload.
        titleText.setText(info.title);
        questionText.setText(info.question, View.GONE);
        answerText.setText(info.answer, View.GONE);
        // The count line takes its text from centerTopText rather than from a numeric field.
        countText.setText(info.centerTopText, View.GONE);
        itemView.setOnClickListener(listener);
    }
}
