/*
 * Static helpers for locating views on screen. One computes a view's center in screen pixels.
 * Another falls back to a fixed offset from a parent's screen origin when no view is given. A
 * third finds the n-th FilterBarRightTabView under a parent in breadth-first order.
 */
package com.mitera.bradelia.module.main.views;

import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.module.filter.filterbar.FilterBarRightTabView;

import java.util.LinkedList;

public class ViewPositionUtils {
    public static int[] getCenterOnScreen(View view) {
        int[] dest = new int[]{0, 0};
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = view.getLeft();
            int top = view.getTop();
            int right = view.getRight();
            int bottom = view.getBottom();
            // Half the laid-out width and height are added to the screen position of the top-left
            // corner. A view at (100, 200) that is 300 by 80 gives (250, 240), and odd sizes round
            // down. A null view yields (0, 0).
            dest[0] = location[0] + (right - left) / 2;
            dest[1] = location[1] + (bottom - top) / 2;
        }

        return dest;
    }

    public static int[] getCenterOrDefault(ViewGroup parentView, View view) {
        if (view == null) {
            int[] parentXY = new int[2];
            parentView.getLocationOnScreen(parentXY);
            // With no view, the point sits 140 px right of and 80 px below the parent's top-left
            // corner on screen.
            return new int[]{parentXY[0] + 140, parentXY[1] + 80};
        }

        return getCenterOnScreen(view);
    }

    /**
     * @param index 按广度优先顺序找到的第几个 FilterBarRightTabView，从 0 开始
     */
    public static View findRightTabView(ViewGroup parentView, int index) {
        LinkedList<ViewGroup> tempQueue = new LinkedList<>();
        tempQueue.add(parentView);

        int rightTabIndex = 0;
        // The queue holds groups to scan level by level. Matching tabs are counted but their
        // children are never queued, so tabs nested inside tabs are never counted. The method
        // returns null when fewer than index + 1 tabs exist, or when index is negative.
        while (!tempQueue.isEmpty()) {
            ViewGroup group = tempQueue.removeFirst();
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof FilterBarRightTabView) {
                    if (rightTabIndex == index) {
                        return group.getChildAt(i);
                    }

                    rightTabIndex++;
                    continue;
                }

                if (group.getChildAt(i) instanceof ViewGroup) {
                    tempQueue.addLast((ViewGroup) group.getChildAt(i));
                }
            }
        }

        return null;
    }
}
