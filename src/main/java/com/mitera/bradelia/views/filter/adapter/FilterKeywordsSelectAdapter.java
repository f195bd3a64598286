/*
 * Binds plain keyword strings into the keyword item layout. It sets the text, applies
 * KeywordItemStyler using the VIP flag and whether the keyword is the default, and marks the row
 * selected if the keyword is in selectedItems. Finally it sets enabled and mask state from the
 * adapter-wide disable flag and the disabled-keyword list.
 */
package com.mitera.bradelia.views.filter.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.views.filter.data.helper.KeywordItemStyler;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.zalsara.lbase.util.LList;

public class FilterKeywordsSelectAdapter extends IFilterSelectAdapter {

    public FilterKeywordsSelectAdapter(boolean isVip) {
        super(ResourceIds.BossLayoutRes.boss_filter_sub_item_keywords);
        setVip(isVip);
    }

    /**
     * Does nothing for a null keyword, so the recycled row keeps its old content.
     */
    protected void bindItem(BaseViewHolder helper, String bean) {
        if (bean == null) return;
        TextView tv = (TextView) helper.getView(ResourceIds.BossIdRes.keywords_view_text);
        View mask = helper.getView(ResourceIds.BossIdRes.cover);
        tv.setText(bean);
        KeywordItemStyler.applyStyle(helper.itemView.getContext(), vip,bean.equals(getDefaultItem()), tv);
        tv.setSelected(selectedItems.contains(bean));
        updateItemState(helper.itemView, bean, tv, mask);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindItem(baseViewHolder, (String) item);
    }

    public void updateItemState(View root, String keyword, TextView titleView, View maskView) {
        // When a disabled list exists and contains this keyword, the selected highlight that
        // bindItem just set is cleared, so a listed keyword never shows as selected.
        if (titleView != null && !LList.isEmpty(getDisabledItems())) {
            boolean isVipItem = getDisabledItems().contains(keyword);
            maskView.setVisibility(isVipItem ? View.VISIBLE : View.GONE);
            if (isVipItem) {
                titleView.setSelected(false);
                titleView.setEnabled(false);
            }
        }

        if (titleView == null) {
            return;
        }

        // This recomputation sets the mask and enabled state for every case and overwrites the
        // mask set above. For example, if keyword "x" is in the disabled list, "x" ends deselected
        // and disabled, with its mask shown and its root disabled.
        boolean isDisable = isAllDisabled() || (!LList.isEmpty(getDisabledItems()) && getDisabledItems().contains(keyword));
        if (isDisable) {
            //不可选，显示遮罩
            titleView.setEnabled(false);
            maskView.setVisibility(View.VISIBLE);
            root.setEnabled(false);
        } else {
            titleView.setEnabled(true);
            maskView.setVisibility(View.GONE);
            root.setEnabled(true);
        }
    }

}
