/*
 * A SearchMatchListView for use inside a bottom sheet. On every touch it intercepts or handles, it
 * checks the scroll position through isAtEdge. While the list is scrolled away from its very top,
 * it asks the parent chain not to intercept, so the drag scrolls the list instead of moving the
 * sheet.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.mitera.bradelia.views.SearchMatchListView;

/**
 * 用于BottomSheet中的SearchMatchListView，列表不在顶部时阻止父布局拦截触摸事件
 * */
class BottomSheetSearchMatchListView extends SearchMatchListView {

    public BottomSheetSearchMatchListView(Context context) {
        this(context, null);
    }

    public BottomSheetSearchMatchListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetSearchMatchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isAtEdge(this)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAtEdge(this)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns false for a null or empty list. isAtBottomEdge can only be true when isNotAtTop is,
     * so the result equals isNotAtTop. For example, first position 0 with child top -12 gives
     * true, while first position 0 with top 0 gives false.
     */
    public boolean isAtEdge(AbsListView listView) {
        if (listView == null || listView.getChildCount() <= 0) return false;
        boolean isNotAtTop = !(listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0);
        boolean isAtBottomEdge = isNotAtTop && listView.getLastVisiblePosition() == listView.getChildCount();
        return isNotAtTop || isAtBottomEdge;
    }
}
