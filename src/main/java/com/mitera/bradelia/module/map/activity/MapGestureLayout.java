/*
 * Turns a vertical swipe over the panel into collapse or expand callbacks. onInterceptTouchEvent
 * records where the finger went down and takes the gesture from child views once it has moved
 * further than the touch slop up or down. onTouchEvent then compares the lift point with that
 * start: down past the slop calls onCollapse, up past it calls onExpand, and a smaller move calls
 * neither.
 */
package com.mitera.bradelia.module.map.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 路线页底部的方案面板：向下滑收起，向上滑展开
 */
public class MapGestureLayout extends LinearLayout {

    public interface OnGestureListener {
        void onCollapse();

        void onExpand();
    }

    private final int touchSlop;
    private OnGestureListener listener;
    private float downY;

    public MapGestureLayout(Context context) {
        this(context, null);
    }

    public MapGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only the vertical distance is checked, so a diagonal drag with enough vertical
            // travel is taken as well.
            return Math.abs(ev.getY() - downY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // Returning true on down keeps the later move and up events coming here even when no
            // child claimed the touch.
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop) {
                listener.onCollapse();
            } else if (dy < -touchSlop) {
                listener.onExpand();
            }
        }
        return true;
    }
}
