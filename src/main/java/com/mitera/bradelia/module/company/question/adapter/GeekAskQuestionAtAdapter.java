/*
 * Binds a list that mixes title rows (type 0) and theme-tag rows (type 1), chosen by each bean's
 * item type, and marks one row as selected. Taps on the close icon, the add icon and the row body
 * are reported through the adapter's item-child click listener.
 */
package com.mitera.bradelia.module.company.question.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.question.bean.GeekAtBoosBean;

import java.util.List;

public class GeekAskQuestionAtAdapter extends BaseMultiItemQuickAdapter<GeekAtBoosBean, BaseViewHolder> {
    /**
     * Compared against each row's adapter position; it starts at 0, so the first position shows
     * the selected icon until it is changed.
     */
    private int selectedPosition = 0;

    public GeekAskQuestionAtAdapter(List<GeekAtBoosBean> data) {
        super(data);
        addItemType(0, R.layout.item_geek_ask_question_1);
        addItemType(1, R.layout.item_geek_ask_question_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, GeekAtBoosBean item) {
        bindQuestion(helper, item);
    }

    protected void bindQuestion(BaseViewHolder helper, GeekAtBoosBean item) {
        int itemViewType = helper.getItemViewType();
        if (itemViewType == 0) {//title
            // The close icon's visibility follows item.close, and its taps go to the child click
            // listener.
            helper.setGone(R.id.iv_geek_ask_question_close, item.close);
            helper.addOnClickListener(R.id.iv_geek_ask_question_close);
            helper.setText(R.id.tv_geek_ask_question_title, item.title);
        } else if (itemViewType == 1) {//content
            // Only the row whose adapter position equals selectedPosition gets the selected icon;
            // every other content row shows the add icon.
            helper.setImageResource(R.id.iv_geek_ask_question_add, helper.getAdapterPosition() == selectedPosition ? R.mipmap.icon_geek_ask_question_right : R.mipmap.icon_geek_ask_question_add);
            helper.addOnClickListener(R.id.iv_geek_ask_question_add);
            helper.addOnClickListener(R.id.cl_geek_ask_parent);
            helper.setText(R.id.tv_geek_ask_question_title, item.themeTag);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row so that both the previously selected row and the new one get the right
        // icon.
        notifyDataSetChanged();
    }
}
