package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): what a header or footer
 * implements so the layout can drive it.
 */
public interface RefreshInternal extends OnStateChangedListener {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** 手指松开，进入刷新 (released) */
    void a(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** 开始刷新动画 (start animator) */
    void b(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * @return 收起前再停留的毫秒数
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();
}
