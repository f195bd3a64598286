/*
 * Shows one indicator per ServerVip4ItemRightBean, giving it the black background when that bean's
 * card is expanded and the gray one otherwise.
 */
package com.mitera.bradelia.business.block.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.business.BusinessResources;
import com.zalsara.lbase.adapter.BaseRvAdapter;

import java.util.List;

import net.bradelia.api.bean.ServerVip4ItemRightBean;

public class Vip4IndicatorAdapter extends BaseRvAdapter {
    /**
     * The list must hold ServerVip4ItemRightBean items, because convert casts each one.
     */
    public Vip4IndicatorAdapter(List list) {
        super(BusinessResources.LayoutRes.business_item_vip4_indicator, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindIndicator(holder, (ServerVip4ItemRightBean) item);
    }

    protected void bindIndicator(BaseViewHolder baseViewHolder, ServerVip4ItemRightBean bean) {
        if (bean == null) {
            return;
        }
        View indicatorView = baseViewHolder.getView(BusinessResources.IdRes.view_indicator);
        // isCardExpand is the only input here, and the same flag shows or hides the card content
        // in Vip4PrivilegeListAdapter.
        if (bean.isCardExpand) {
            indicatorView.setBackgroundResource(BusinessResources.DrawableRes.bg_vip4_indicator_black);
        } else {
            indicatorView.setBackgroundResource(BusinessResources.DrawableRes.bg_vip4_indicator_gray);
        }
    }

}
