/*
 * Renders the see-all row at the end of the dynamic section. It reuses the title provider's
 * drawing with extra padding and sends taps to the listener's onSeeAllClick.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic;

import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part4.ItemComTitleProvider;
import com.zalsara.lbase.util.Scale;

/**
 * 查看全部
 */
public class DynamicSeeAllProvider extends DynamicTitleProvider {
    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_DYNAMIC_SEE_ALL.getViewType();
    }

    @Override
    public void convert(CBaseViewHolder helper, ItemComTitleProvider.ComTitleBean data, int position) {
        // Padding is applied before the parent binds; 15dp is converted to pixels for the view's
        // display density.
        applyPadding(helper, Scale.dip2px(helper.itemView.getContext(), 15));
        super.convert(helper, data, position);
    }

    @Override
    public void onClick(CBaseViewHolder holder, ItemComTitleProvider.ComTitleBean bean, int position) {
        // A tap on this row and a tap on the title's see-all link both end in the same listener
        // call.
        if (getListener() != null) {
            getListener().onSeeAllClick();
        }
    }
}
