/*
 * Adds page-edge callbacks and a switch for touch paging to ViewPager. The caller's listener is
 * told when the first or last page is selected.
 */
package com.mitera.bradelia.views.cycle.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可动态追加页面的 ViewPager: 翻到最后一页时通知加载更多, slide 为 false 时不可滑动
 */
public class DynamicViewPager extends ViewPager {
    private boolean slide = true;
    private OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();

        void onLoadPrevious();
    }

    public DynamicViewPager(Context context) {
        this(context, null);
    }

    public DynamicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (loadMoreListener == null || getAdapter() == null) {
                    return;
                }
                // The first page always calls onLoadPrevious, even with slide off. With a single
                // page, position 0 can fire both callbacks.
                if (position == 0) {
                    loadMoreListener.onLoadPrevious();
                }
                // For example, with 5 pages, selecting position 4 calls onLoadMore.
                if (slide && position == getAdapter().getCount() - 1) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With slide false no touch is taken, so swipes do nothing, while setCurrentItem still
        // changes pages.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
