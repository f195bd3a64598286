/*
 * A NestedScrollView whose touch scrolling can be switched off. While locked, both touch callbacks
 * return false without calling the parent, so this view neither intercepts nor consumes touches
 * and they stay with its children or other views.
 */
package com.mitera.bradelia.module_geek.component.videointerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockedNestedScrollView extends NestedScrollView {

    /**
     * Starts true, so the view behaves like a plain NestedScrollView until setCanScroll(false) is
     * called.
     */
    private boolean canScroll = true;

    public LockedNestedScrollView(Context context) {
        super(context);
    }

    public LockedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockedNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
