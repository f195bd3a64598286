/*
 * Turns successive scroll callbacks into UP or DOWN events and reports to the listener only when
 * the direction changes. Each onScrolled call compares the first visible position and the top of
 * the first child with the values saved by the previous call, then saves the new ones, so calls
 * must arrive in scroll order.
 */
package com.mitera.bradelia.get.visibility.scroll;

import android.view.View;

/**
 * 列表滚动方向检测工具类
 */
public class ScrollDirectionDetector {

    public enum ScrollDirection {
        UP,
        DOWN
    }

    public interface DirectionListener {
        void onDirectionChanged(ScrollDirection direction);
    }

    private int lastFirstPosition;
    private int lastOffset;
    /**
     * Starts as null, so the first detected direction is always reported.
     */
    private ScrollDirection currentDirection = null;

    private final DirectionListener listener;

    public ScrollDirectionDetector(DirectionListener listener) {
        this.listener = listener;
    }

    public void onScrolled(ScrollableList scrollableList, int firstPosition) {
        int top = 0;
        View firstChild = scrollableList.getChildAt(0);
        if (firstChild != null) {
            top = firstChild.getTop();
        }
        // When the first item is the same, its top moving down counts as UP, for example from -40
        // to -20, and an unchanged top reports nothing; before the first call both saved values
        // are 0.
        if (firstPosition == lastFirstPosition) {
            if (top > lastOffset) {
                notifyUp();
            } else if (top < lastOffset) {
                notifyDown();
            }
        } else if (firstPosition < lastFirstPosition) {
            notifyUp();
        } else {
            notifyDown();
        }

        lastOffset = top;
        lastFirstPosition = firstPosition;
    }

    private void notifyDown() {
        if (currentDirection != ScrollDirection.DOWN) {
            currentDirection = ScrollDirection.DOWN;
            listener.onDirectionChanged(ScrollDirection.DOWN);
        }
    }

    private void notifyUp() {
        if (currentDirection != ScrollDirection.UP) {
            currentDirection = ScrollDirection.UP;
            listener.onDirectionChanged(ScrollDirection.UP);
        }
    }
}
