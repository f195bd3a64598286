/*
 * A ViewPager that keeps touches for itself instead of its parent, handing them over only when the
 * user drags past either end. On ACTION_DOWN it blocks parent interception and records the start
 * x. Each ACTION_MOVE then decides again from the current item and the drag distance.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ChildViewPager extends ViewPager {
    private float startX;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int location = getCurrentItem();
                float endX = event.getX();
                // On the first page, a rightward drag of more than 50 px frees the parent to
                // intercept; for example, start 100 and current 160 gives 60. With a single page
                // this branch is the one taken, so only rightward drags are released.
                if (location == 0) {
                    if (endX - startX > 50) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (location == getAdapter().getCount() - 1) {
                    if (startX - endX > 50) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
