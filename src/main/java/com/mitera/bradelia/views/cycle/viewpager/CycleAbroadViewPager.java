/*
 * Specializes CycleViewPager by supplying CycleAbroadAdapter as its page adapter, plus two thin
 * wrappers over inherited methods.
 */
package com.mitera.bradelia.views.cycle.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 留学列表顶部的循环轮播：页面用 CycleAbroadAdapter 的卡片样式
 */
public class CycleAbroadViewPager extends CycleViewPager {

    public CycleAbroadViewPager(Context context) {
        super(context);
    }

    public CycleAbroadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CycleAbroadViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected PagerAdapter createAdapter(Context context, List<CycleBean> data, int width, int height, CycleClickListener listener) {
        return new CycleAbroadAdapter(context, data, width, height, listener);
    }

    public void setIndicatorDrawables(int selectedRes, int normalRes) {
        // Forwards the selected and normal resource ids to setPointImages in that order.
        setPointImages(selectedRes, normalRes);
    }

    /**
     * Only calls the inherited start().
     */
    public void refresh() {
        start();
    }
}
