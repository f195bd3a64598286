/*
 * Lists template questions as numbered rows with a check icon. A row is pickable when its question
 * has a non-zero type and is not yet selected; it then shows a checked or default icon depending
 * on selectedPosition and reports taps on the row. Every other row shows the disabled icon and
 * registers no click.
 */
package com.mitera.bradelia.module_geek.component.videointerview.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.zalsara.lbase.adapter.BaseRvAdapter;

import net.bradelia.api.bean.VideoTemplateQuestionBean;

public class GeekModelQuestionAdapter extends BaseRvAdapter<VideoTemplateQuestionBean> {

    /**
     * Adapter position of the checked row, 0 until it is set. Changing it does not refresh the
     * list, so the caller must notify the adapter afterwards.
     */
    private int selectedPosition;

    public GeekModelQuestionAdapter() {
        super(GeekResourceIds.LayoutRes.geek_item_model_question);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTemplateQuestionBean videoTemplateQuestionBean) {
        bindQuestion(helper, videoTemplateQuestionBean);
    }

    protected void bindQuestion(BaseViewHolder helper, VideoTemplateQuestionBean question) {
        if (question.type != 0 && !question.selected) {
            helper.setImageResource(GeekResourceIds.IdRes.iv_question, helper.getAdapterPosition() == getSelectedPosition() ? GeekResourceIds.DrawableRes.geek_ic_model_question_check : GeekResourceIds.DrawableRes.geek_ic_model_question_default)
                    .addOnClickListener(GeekResourceIds.IdRes.ll_question);
        } else {
            helper.setImageResource(GeekResourceIds.IdRes.iv_question, GeekResourceIds.DrawableRes.geek_ic_model_question_disable);
        }
        // Numbering is one-based from the adapter position, so row 0 with question "Why?" reads
        // "1.Why?". Pickable rows use colour text_c1 and the rest use text_c4.
        helper.setText(GeekResourceIds.IdRes.tv_question, "" + (helper.getAdapterPosition() + 1) + "." + question.question)
                .setTextColor(GeekResourceIds.IdRes.tv_question, ContextCompat.getColor(mContext, question.type != 0 && !question.selected ? GeekResourceIds.color.text_c1 : GeekResourceIds.color.text_c4));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
