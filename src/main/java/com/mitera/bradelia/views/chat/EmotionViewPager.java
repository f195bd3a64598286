/*
 * Turns a long press from paging into tracking. The GestureDetector sees every event first. After
 * it reports a long press, pressing sends later moves to the TouchListener and consumes them. The
 * coordinates passed on are relative to this view.
 */
package com.mitera.bradelia.views.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 表情页: 长按后不再翻页, 手指移动的位置交给回调 (用来预览表情), 抬起时通知结束
 */
public class EmotionViewPager extends ViewPager {
    private TouchListener touchListener;
    private boolean pressing;
    private final GestureDetector gestureDetector;

    public EmotionViewPager(Context context) {
        this(context, null);
    }

    public EmotionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                pressing = true;
                // Stops ancestors from taking the gesture. It then gives ViewPager a cancel copy
                // of the event, so ViewPager and its pages drop the press or partial swipe, and
                // recycles the copy afterwards.
                getParent().requestDisallowInterceptTouchEvent(true);
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                EmotionViewPager.super.dispatchTouchEvent(cancel);
                cancel.recycle();
                if (touchListener != null) {
                    touchListener.onTouchMove(e.getX(), e.getY());
                }
            }
        });
    }

    public void setTouchCallBack(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        if (pressing) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                if (touchListener != null) {
                    touchListener.onTouchMove(ev.getX(), ev.getY());
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Up or cancel ends preview mode. The event is still consumed, so ViewPager never
                // sees the end of this gesture.
                pressing = false;
                if (touchListener != null) {
                    touchListener.onTouchRelease();
                }
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface TouchListener {
        void onTouchMove(float x, float y);

        void onTouchRelease();
    }
}
