/*
 * Creates an OverScrollDriver for a RecyclerView and turns the public orientation constant into
 * the driver's horizontal flag.
 */
package com.mitera.bradelia.get.overscroll;

import androidx.recyclerview.widget.RecyclerView;

public class OverScrollHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    /**
     * 给列表加上过度滚动：列表到顶或到底后继续拖动时整体随手指移动，松手后弹回
     */
    public static OverScrollDriver attach(RecyclerView recyclerView, int orientation) {
        // Only ORIENTATION_HORIZONTAL selects horizontal; any other value, including unknown ones,
        // gives vertical.
        return new OverScrollDriver(recyclerView, orientation == ORIENTATION_HORIZONTAL);
    }
}
