/*
 * Chat-themed rights panel on top of BaseRightsView: it inflates the chat head, tab, item and
 * bottom layouts, shows the bean title in the head and the discount tag and discounted price in
 * the bottom. Head, tab and bottom are inflated once and cached in fields, while every item row is
 * inflated fresh.
 */
package com.mitera.bradelia.module.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;

/**
 * 作用：沟通大招
 */
public class ChatRightsView extends BaseRightsView {
    /**
     * Cached on first request; text written during that first inflation is not refreshed if the
     * bean changes later.
     */
    private View headView;
    private View tabView;
    private View bottomView;

    public ChatRightsView(Context context) {
        this(context, null);
    }

    public ChatRightsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRightsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getHeadView() {
        if (null == headView) {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.include_chat_head, this, false);
            TextView tvTitle = headView.findViewById(R.id.tv_chat_view_title);
            // The title is read only at first inflation, so a bean set afterwards does not change
            // the head text.
            if (rightsBean != null) {
                tvTitle.setText(rightsBean.title);
            }
        }
        return headView;
    }

    @Override
    protected View getTabView() {
        if (null == tabView) {
            tabView = LayoutInflater.from(getContext()).inflate(R.layout.include_chat_tab, this, false);
        }
        return tabView;
    }

    @Override
    protected View getItemView() {
        // Not cached, because populateViews adds one distinct view per list row.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.include_view_chat_item, this, false);
        return itemView;
    }

    @Override
    protected View getBottomView() {
        if (null == bottomView) {
            bottomView = LayoutInflater.from(getContext()).inflate(R.layout.include_chat_bottom, this, false);
            // The discount tag is written once, when the bottom view is first built.
            if (rightsBean != null) {
                TextView tvDisCountTag = bottomView.findViewById(R.id.tv_discount_tag);
                tvDisCountTag.setText(rightsBean.discountTag);
            }
        }
        return bottomView;
    }

    @Override
    public void bindBottom(TempRightsBean rightsBean) {
        // getBottomView returns the cached view, so the price lands in the bottom already added by
        // populateViews; it reads discountPrice from the argument, not the field.
        TextView tvDiscountPrice = getBottomView().findViewById(R.id.tv_discount_price);
        tvDiscountPrice.setText(rightsBean.discountPrice);
    }
}
