/*
 * Shows the first question of a question category and its answer in a resume row. If the category
 * is missing or has no first item, both views are blanked and hidden.
 */
package com.mitera.bradelia.module.resume.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.entity.ResumeQAInfo;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerQuestionCategoryBean;
import net.bradelia.api.bean.ServerQuestionItemBean;

public class GeekQAInfoViewHolder extends RecyclerView.ViewHolder {

    private MTextView questionView;
    private MTextView answerView;

    public GeekQAInfoViewHolder(View itemView) {
        super(itemView);
        questionView = itemView.findViewById(R.id.tv_question);
        answerView = itemView.findViewById(R.id.tv_answer);
    }

    public void bind(ResumeQAInfo qaInfo) {
        ServerQuestionCategoryBean categoryBean = qaInfo.bean;
        // Checking index 0 through LList.getElement guards the plain get(0) below against a null
        // or empty item list.
        if(categoryBean == null || LList.getElement(categoryBean.geekQuestItems, 0) == null) {
            // Clearing the text as well as hiding the views stops a recycled row from keeping
            // another entry's question.
            questionView.setText("", View.GONE);
            answerView.setText("", View.GONE);
            return;
        }
        ServerQuestionItemBean questionItemBean = categoryBean.geekQuestItems.get(0);
        // An empty title or answer hides its view.
        questionView.setText(questionItemBean.title, View.GONE);
        answerView.setText(questionItemBean.answerNote, View.GONE);
    }
}
