/*
 * Static helpers for drag reordering: moving an element within a list, and half a view's laid-out
 * width or height.
 */
package com.mitera.bradelia.views.draggable;

import android.view.View;

import java.util.List;

public class DragUtils {

    /**
     * The removal happens first, so `to` indexes the shortened list; for example, [a,b,c] with
     * from 0 and to 2 becomes [b,c,a].
     */
    public static void moveItem(List list, int from, int to) {
        list.add(to, list.remove(from));
    }

    public static float getHalfWidth(View view) {
        return Math.abs((view.getRight() - view.getLeft()) / 2);
    }

    public static float getHalfHeight(View view) {
        return Math.abs((view.getBottom() - view.getTop()) / 2);
    }
}
