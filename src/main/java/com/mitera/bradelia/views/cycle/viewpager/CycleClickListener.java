/*
 * Callback contract receiving an item object and its int position; CycleViewPager hands it to the
 * adapter it creates.
 */
package com.mitera.bradelia.views.cycle.viewpager;

public interface CycleClickListener {
    void onCycleClickListener(Object cycleObj, int cycleObjPos);
}
