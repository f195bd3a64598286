/*
 * Card that inflates the brand row layout into itself and hands binding to BrandItemViewHolder, so
 * a brand looks the same here as in a list row.
 */
package com.mitera.bradelia.module.my.activity.boss.brand.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.TempBrandInfo;

/**
 * 确认页上的品牌卡片：与品牌列表的一行同样显示（品牌名、融资·规模·行业、logo）
 */
public class BrandInfoView extends FrameLayout {

    private final BrandItemViewHolder holder;

    public BrandInfoView(Context context) {
        this(context, null);
    }

    public BrandInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = new BrandItemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_brand_item, this, true));
    }

    public void setBrandInfo(TempBrandInfo brandInfo, boolean showLogo) {
        // Passes null when the context is not an Activity, and position is fixed at 0; bind uses
        // neither value.
        holder.bind(getContext() instanceof Activity ? (Activity) getContext() : null, brandInfo, showLogo, 0);
    }
}
