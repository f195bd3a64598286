/*
 * Turns the raw touch events of a floating window into drag callbacks for one listener.
 * ACTION_DOWN records the start point, marks the touch and returns false, so the view's own click
 * handling still sees the gesture. The first ACTION_MOVE that leaves the touch slop switches to
 * dragging, and every later move is reported and consumed. ACTION_UP or ACTION_CANCEL clears both
 * flags and reports a release only if a drag happened, consuming that event so no click follows.
 */
package com.mitera.bradelia.window;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 把悬浮窗上的触摸转成拖动回调；移动超过 touch slop 才算拖动，拖动时吃掉事件，不再触发点击
 */
public class TouchHelper {

    public interface TouchListener {
        void onTouchStart(int x, int y);

        void onDragMove(int rootCenterX, int rootCenterY, int rawY, int screenY);

        void onDragRelease(int rootCenterX, int rootCenterY);
    }

    private final TouchListener listener;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean touching;

    public TouchHelper(TouchListener listener) {
        this.listener = listener;
    }

    public boolean onTouch(View view, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = rawX;
                downY = rawY;
                dragging = false;
                touching = true;
                listener.onTouchStart((int) rawX, (int) rawY);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    // Either axis alone starts the drag: with a slop of 24 px and a down at (100,
                    // 200), a move to (110, 230) gives a vertical gap of 30 and sets dragging,
                    // which then holds without rechecking until up or cancel.
                    dragging = Math.abs(rawX - downX) > slop || Math.abs(rawY - downY) > slop;
                }
                if (dragging) {
                    // Arguments are raw screen x, raw screen y, y relative to the view, and raw
                    // screen y again.
                    listener.onDragMove((int) rawX, (int) rawY, (int) event.getY(), (int) rawY);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (dragging) {
                    dragging = false;
                    listener.onDragRelease((int) rawX, (int) rawY);
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    public boolean isTouching() {
        return touching;
    }
}
