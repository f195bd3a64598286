/*
 * Adapts a RecyclerView that uses a LinearLayoutManager to the ScrollableList interface, so
 * visibility and scroll code can read children and visible positions without knowing the concrete
 * list. The constructor checks the layout manager once and caches it, and every later call
 * delegates to either that layout manager or the RecyclerView itself.
 */
package com.mitera.bradelia.get.visibility.scroll;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 封装RecyclerView的接口
 */
public class LinearRecyclerScrollable implements ScrollableList {

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    /**
     * Throws IllegalArgumentException for any other layout manager, and also when none is set,
     * since the visible-position lookups exist only on LinearLayoutManager.
     */
    public LinearRecyclerScrollable(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("只支持设置了LinearLayoutManager的RecyclerView");
        }
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.recyclerView = recyclerView;
    }

    @Override
    public View getChildAt(int index) {
        return layoutManager.getChildAt(index);
    }

    @Override
    public int indexOfChild(View child) {
        return recyclerView.indexOfChild(child);
    }

    @Override
    public int getChildCount() {
        return recyclerView.getChildCount();
    }

    @Override
    public int getLastVisiblePosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }
}
