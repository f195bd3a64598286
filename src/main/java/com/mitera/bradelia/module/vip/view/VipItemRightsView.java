/*
 * VIP rights panel on top of BaseRightsView: it supplies the rights head, tab, item and bottom
 * layouts and, in bindBottom, shows the market price struck through beside the discounted price.
 * Unlike the chat variant it writes no bean text into the head or bottom during inflation; all
 * price text comes from bindBottom. Head, tab and bottom are inflated on first request and reused.
 */
package com.mitera.bradelia.module.vip.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;

/**
 * 作用：VIP 特权 View
 */

public class VipItemRightsView extends BaseRightsView {

    /**
     * Cached so repeated getter calls return the same instance that populateViews added.
     */
    private View headView;
    private View tabView;
    private View bottomView;

    public VipItemRightsView(Context context) {
        this(context, null);
    }

    public VipItemRightsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipItemRightsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getHeadView() {
        if (null == headView) {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.include_rights_head, this, false);
        }
        return headView;
    }

    @Override
    protected View getTabView() {
        if (null == tabView) {
            tabView = LayoutInflater.from(getContext()).inflate(R.layout.include_rights_tab, this, false);
        }
        return tabView;
    }

    @Override
    protected View getItemView() {
        // Inflated per call so each list row gets its own view.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.include_view_right_item, this, false);
        return itemView;
    }

    @Override
    protected View getBottomView() {
        if (null == bottomView) {
            bottomView = LayoutInflater.from(getContext()).inflate(R.layout.include_rights_bottom, this, false);
        }
        return bottomView;
    }

    @Override
    public void bindBottom(TempRightsBean rightsBean) {
        // Both lookups go through getBottomView, which returns the cached bottom, so they find the
        // views already shown in the panel.
        TextView tvMarketPrice = getBottomView().findViewById(R.id.tv_market_price);
        TextView tvDiscountPrice = getBottomView().findViewById(R.id.tv_discount_price);

        // With a null bean the views are looked up but left unchanged.
        if (rightsBean != null) {
            // Strike-through is added to the paint flags already set rather than replacing
            // them.
            tvMarketPrice.getPaint().setFlags(tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvMarketPrice.setText(rightsBean.marketPrice);
            tvDiscountPrice.setText(rightsBean.discountPrice);
        }
    }
}
