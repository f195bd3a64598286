/*
 * Makes a FrameLayout draggable inside its parent. Interception decides when a gesture becomes a
 * drag, and onTouchEvent then moves the layout by raw screen deltas through moveBy, which clamps
 * it to the parent's bounds. lastX and lastY are shared by both touch paths and hold the last raw
 * point seen. A gesture stays with the children until it passes the touch slop, so taps still
 * reach them.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的小窗：单指拖动时整个布局跟随手指移动（不出父布局），轻点交给子 View 处理
 */
public class SingleDragLayout extends FrameLayout {

    private boolean dragEnabled = true;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public SingleDragLayout(Context context) {
        this(context, null);
    }

    public SingleDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Slop is checked per axis from the down point. Once it is exceeded, the rest of
                // the gesture is intercepted and the child receives ACTION_CANCEL.
                if (Math.abs(ev.getRawX() - lastX) > touchSlop || Math.abs(ev.getRawY() - lastY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                // Reached when no child took the down event. Claiming it sends the rest of the
                // gesture here, so empty space drags at once, with no slop check.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(ev.getRawX() - lastX, ev.getRawY() - lastY);
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 小窗横竖切换后仍留在父布局内
        moveBy(0, 0);
    }

    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        float x = getX() + dx;
        float y = getY() + dy;
        if (parent != null) {
            // Clamps to the range from 0 to parent size minus own size. For example, with parent
            // width 1080 and own width 300, an x of 900 becomes 780. A layout wider than its
            // parent gets x = 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
