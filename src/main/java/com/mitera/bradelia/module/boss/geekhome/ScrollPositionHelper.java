/*
 * Restores a list's scroll position when a keyword panel expands or collapses.
 * rememberScrollPosition records the panel's height and the first visible item, and
 * listenKeywordStatus hooks the panel's status callback to onKeywordStatusChanged. On expand, the
 * list scrolls back to the recorded item with an offset, or to the last item when nothing is
 * recorded. On collapse, the record is cleared and, after a delay, the last item is brought to the
 * top.
 */
package com.mitera.bradelia.module.boss.geekhome;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.views.KeywordLinearLayout;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.Scale;

/**
 * 根据关键词展开/收起状态调整列表滚动位置
 */
public final class ScrollPositionHelper {
    private final ScrollState state = new ScrollState();

    public void rememberScrollPosition(View keywordView, int firstVisibleItemPosition) {
        state.headerHeight = keywordView.getMeasuredHeight();
        state.position = firstVisibleItemPosition;
    }

    public void listenKeywordStatus(KeywordLinearLayout keywordLayout, SwipeRefreshRecyclerView recyclerView) {
        keywordLayout.setOnKeywordStatusCallback(show -> onKeywordStatusChanged(recyclerView, keywordLayout, show));
    }

    private void onKeywordStatusChanged(SwipeRefreshRecyclerView recyclerView, KeywordLinearLayout keywordLayout, boolean show) {
        LinearLayoutManager layoutManager = recyclerView.getLayoutManager();

        // The expand offset subtracts two fixed dp values and the remembered header height from
        // the panel's current height. For example, 400 - 110 - 100 - 120 = 70 px when dip2px
        // yields 110 and 100.
        if (show) {
            // -1 means no remembered position; it is both the initial value and the value set by
            // every collapse.
            if (state.position == -1) {
                scrollToBottom(recyclerView);
            } else {
                // 关键词展开，滚动到记录的位置
                layoutManager.scrollToPositionWithOffset(
                        state.position, keywordLayout.getMeasuredHeight() - Scale.dip2px(App.getAppContext(), 55) - Scale.dip2px(App.getAppContext(), 50) - state.headerHeight);
            }
        } else {
            // Cleared so that a later expand scrolls to the bottom unless rememberScrollPosition
            // runs first.
            state.position = -1;
            // 关键词收起，应滚动到最后一行
            App.get().getMainHandler().postDelayed(
                    () -> scrollToLastItemDelayed(layoutManager, recyclerView), 200);

        }
    }

    /**
     * Runs 200 ms after a collapse, on the main handler. It reads the item count at that moment
     * and puts the last item at the top with offset 0.
     */
    private void scrollToLastItemDelayed(LinearLayoutManager layoutManager, SwipeRefreshRecyclerView recyclerView) {
        int position = getLastItemPosition(recyclerView.getRecyclerView());
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void scrollToBottom(SwipeRefreshRecyclerView recyclerView) {
        LinearLayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView rv = recyclerView.getRecyclerView();
        if (rv.getAdapter() != null) {
            int position = rv.getAdapter().getItemCount();
            // Clamps so an empty adapter scrolls to 0 rather than -1.
            position = position > 0 ? position - 1 : 0;
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    private int getLastItemPosition(RecyclerView recyclerView) {
        int count = recyclerView.getAdapter().getItemCount();
        // Index of the last item, or -1 when the adapter is empty.
        return count - 1;
    }

    private static class ScrollState {
        private int headerHeight;
        /**
         * Starts at -1, meaning no position has been remembered yet.
         */
        private int position = -1;
    }
}
