/*
 * Keeps at most one active list item. onScrollIdle picks the visible child with the largest
 * visible-height percentage and activates it. onScrolled only deactivates the active item once its
 * position leaves the visible range. The active item, view and position change together and are
 * reset by deactivate. The caller must forward scroll and idle events. Children are found by
 * subtracting the first visible position from the item position.
 */
package com.mitera.bradelia.get.visibility.tracker;

import android.graphics.Rect;
import android.view.View;

import com.mitera.bradelia.get.visibility.item.ViewActiveListener;
import com.mitera.bradelia.get.visibility.scroll.ScrollItemSource;
import com.mitera.bradelia.get.visibility.scroll.ScrollableList;

/**
 * 列表停止滚动后激活露出最多的条目（onActive），条目滚出屏幕或换成别的条目时使其失活（onDeactive）
 */
public class VisibilityTracker {

    private final ScrollItemSource itemSource;
    private final ScrollableList scrollableList;
    private final Rect visibleRect = new Rect();
    private ViewActiveListener activeItem;
    private View activeView;
    /**
     * -1 means no item is active.
     */
    private int activePosition = -1;

    public VisibilityTracker(ScrollItemSource itemSource, ScrollableList scrollableList) {
        this.itemSource = itemSource;
        this.scrollableList = scrollableList;
    }

    /** 滚动中：激活的条目整个离开可见范围时失活 */
    public void onScrolled(int scrollState) {
        if (activeItem == null) return;
        // An item that is still partly visible stays active while scrolling; only onScrollIdle
        // replaces it.
        if (activePosition < scrollableList.getFirstVisiblePosition()
                || activePosition > scrollableList.getLastVisiblePosition()) {
            deactivate();
        }
    }

    /** 停止滚动：找露出比例最大的条目，与当前激活的不同时换过去 */
    public void onScrollIdle() {
        int first = scrollableList.getFirstVisiblePosition();
        // The last position is clamped to the data. For example, with 10 items and last visible
        // 11, the scan stops at 9.
        int last = Math.min(scrollableList.getLastVisiblePosition(), itemSource.getItemCount() - 1);
        // A negative first position leaves the current state untouched.
        if (first < 0) return;
        int bestPosition = -1;
        int bestPercent = 0;
        View bestView = null;
        for (int position = first; position <= last; position++) {
            View child = scrollableList.getChildAt(position - first);
            if (child == null || itemSource.getItemAt(position) == null) continue;
            int percent = visiblePercent(child);
            // The strict comparison gives ties to the earlier position. Children with 0% never
            // win, so if none is visible, bestPosition stays -1 and the active item is only
            // deactivated.
            if (percent > bestPercent) {
                bestPercent = percent;
                bestPosition = position;
                bestView = child;
            }
        }
        // No callbacks fire when nothing changed. A different view at the same position still
        // counts as a change.
        if (bestPosition == activePosition && bestView == activeView) return;
        deactivate();
        if (bestPosition >= 0) {
            activeItem = itemSource.getItemAt(bestPosition);
            activeView = bestView;
            activePosition = bestPosition;
            activeItem.onActive(bestView, bestPosition);
        }
    }

    private int visiblePercent(View view) {
        // A zero-height view or a fully clipped one counts as 0%, which also avoids dividing by
        // zero. For example, a 300 px view with 120 px visible gives 40.
        if (view.getHeight() == 0 || !view.getLocalVisibleRect(visibleRect)) return 0;
        return visibleRect.height() * 100 / view.getHeight();
    }

    private void deactivate() {
        if (activeItem != null) {
            activeItem.onDeactive(activeView, activePosition);
        }
        activeItem = null;
        activeView = null;
        activePosition = -1;
    }
}
