/*
 * Sends one analytics event the first time the user drags to the right on the first page of a
 * gallery holding more than one image. The activity passes it every touch event, and each move is
 * compared with the position of the event before it.
 */
package com.mitera.bradelia.module.imageviewer;

import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.event.AnalyticsTracker;

class PictureSwipeHelper {
    private final ViewPager viewPager;
    private float lastX;
    private float lastY;
    /**
     * Set once and never reset, so each helper reports at most one swipe.
     */
    private boolean swipeTriggered;

    public PictureSwipeHelper(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void onTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Deltas are per move event rather than from the down point, so a single
                // rightward-dominant step is enough; for example, dx 6 and dy 2 qualifies.
                checkSwipeToExit(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                break;
            }
        }
    }

    // Reports once when the user swipes right on the first page of a multi-page list
    private void checkSwipeToExit(float dx, float dy) {
        // Rightward means dx is positive and larger than the vertical change; a drag that is
        // exactly diagonal does not count.
        if (dx > 0 && Math.abs(dx) > Math.abs(dy) && viewPager.getCurrentItem() == 0 &&
                viewPager.getAdapter().getCount() > 1 && !swipeTriggered) {
            trackSwipeEvent();
            swipeTriggered = true;
        }
    }

    private void trackSwipeEvent() {
        AnalyticsTracker.create().setAction("silde-picture").send();
    }
}
