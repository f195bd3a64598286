/*
 * Price area of a fixed-price block page. setData copies the title, the current price with its
 * unit, the original price text and the price description from a ServerBlockPage into four text
 * views, and hides the whole view for a null page.
 */
package com.mitera.bradelia.business.block.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerBlockPage;

/**
 * 固定价格堵页的价格区：价格标题、现价和单位、原价、价格说明
 */
public class BlockPurchaseV4PriceView extends LinearLayout {

    private MTextView titleView;
    private MTextView priceView;
    private MTextView originPriceView;
    private MTextView descView;

    public BlockPurchaseV4PriceView(Context context) {
        this(context, null);
    }

    public BlockPurchaseV4PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(BusinessResources.LayoutRes.business_view_block_purchase_price, this, true);
        titleView = view.findViewById(BusinessResources.IdRes.tv_title);
        priceView = view.findViewById(BusinessResources.IdRes.tv_price);
        originPriceView = view.findViewById(BusinessResources.IdRes.tv_origin_price);
        descView = view.findViewById(BusinessResources.IdRes.tv_desc);
    }

    public void setData(ServerBlockPage page) {
        if (page == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleView.setText(page.title, View.GONE);
        // The unit is appended only when non-null. Example: currentPrice 6 with currentUnit "元"
        // shows "6元"; with a null unit it shows "6". Unlike the other three fields, the price text
        // is set without a visibility fallback.
        priceView.setText(page.currentPrice + (page.currentUnit != null ? page.currentUnit : ""));
        originPriceView.setText(page.originalPriceDesc, View.GONE);
        descView.setText(page.currentPriceDesc, View.GONE);
    }
}
