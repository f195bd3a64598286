/*
 * Renders a linked question item with its collect option turned off; bind shows the question
 * content and a text about its answers.
 */
package com.mitera.bradelia.get.adapter.renderer;

import com.mitera.bradelia.get.adapter.model.LinkFeedModel;
import com.mitera.bradelia.get.net.bean.QuestionInfoBean;
import com.mitera.bradelia.views.MTextView;

import java.util.Locale;

class AnswerQuestionHolder extends AbstractGetHolder<LinkFeedModel> {
    private static final String TAG = AnswerQuestionHolder.class.getSimpleName();

    private MTextView titleView;
    private MTextView countView;

    protected AnswerQuestionHolder() {
        super(null, null);
    }

    @Override
    protected boolean canShowCollect() {
        return false;
    }

    @Override
    public void bind(LinkFeedModel model) {
        super.bind(model);
        QuestionInfoBean info = model.getFeed().getQuestionInfo();
        titleView.setText(info.content);
        String s = "还没有人回答，你能帮助 ta 吗？";
        // Counts of zero or below keep the fixed prompt, while a count of 3 fills the localized
        // count message with 3.
        if (info.answerCount > 0) {
            s = String.format(Locale.getDefault(), "已有 %d 个回答", info.answerCount);
        }
        countView.setText(s);
    }
}
