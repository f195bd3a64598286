/*
 * Shows the first question and its answer from a question category in a resume row.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeQAInfoEntity;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerQuestionCategoryBean;
import net.bradelia.api.bean.ServerQuestionItemBean;

public class BossViewResumeQAInfoViewHolder extends RecyclerView.ViewHolder {

    private MTextView question;
    private MTextView answer;

    public BossViewResumeQAInfoViewHolder(View itemView) {
        super(itemView);
        question = itemView.findViewById(ResourceIds.BossIdRes.tv_question);
        answer = itemView.findViewById(ResourceIds.BossIdRes.tv_answer);
    }

    public void bind(BossViewResumeQAInfoEntity entity) {
        ServerQuestionCategoryBean bean = entity.bean;
        // LList.getElement at index 0 checks that the list has a first item before get(0) is
        // called. On a null bean or an empty list, the method returns and leaves both views as
        // they were.
        if (bean == null || LList.getElement(bean.geekQuestItems, 0) == null) return;
        ServerQuestionItemBean questItem = bean.geekQuestItems.get(0);
        // A blank title or answer hides its view instead of showing an empty line.
        question.setText(questItem.title, View.GONE);
        answer.setText(questItem.answerNote, View.GONE);
    }
}
