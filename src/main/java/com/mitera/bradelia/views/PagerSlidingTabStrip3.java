/*
 * Holds only two callback interfaces for a strip with custom tab views. The private constructor
 * keeps the class from being instantiated.
 */
package com.mitera.bradelia.views;

import android.view.View;

/**
 * 带自定义Tab View的ViewPager指示条: 适配器提供每页的Tab View, 并接收选中/再次点击事件
 */
public final class PagerSlidingTabStrip3 {

    private PagerSlidingTabStrip3() {
    }

    public interface TabViewProvider {
        View getTabView(int position);
    }

    public interface TabEventListener {
        void onTabSelected(int position, boolean isSelected);

        void onTabDoubleClick(View tabView, int position);
    }
}
