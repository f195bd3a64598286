/*
 * ScaleTransitionPagerTitleView keeps the color transition of ColorTransitionPagerTitleView and
 * adds a matching scale. The page title grows from minScale to full size as its page is entered,
 * and shrinks back to minScale as the page is left.
 */
package com.mitera.bradelia.views.titlebar;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 页签标题：选中时原大，离开时缩到 minScale，颜色随之过渡
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale rises linearly with enterPercent. With minScale 0.75, 0 gives 0.75, 0.5 gives
        // 0.875 and 1 gives 1.0.
        float scale = minScale + (1.0f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // This mirrors onEnter. With minScale 0.75, leavePercent 0 gives 1.0, 0.5 gives 0.875 and
        // 1 gives 0.75.
        float scale = 1.0f + (minScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
