/*
 * Lets the user close an Activity by dragging its content in from the left edge. attachToActivity
 * moves the decor view's content child into this layout, and a ViewDragHelper tracks drags that
 * begin on the left edge. On release the content settles either fully open or back at 0, and
 * reaching the full width finishes the Activity with no transition. Listeners hear edge touches,
 * every position change and drag-state changes.
 */
package com.mitera.bradelia.views.swipelayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 左边缘右滑关闭页面：attachToActivity 把 decor 里的内容移进本布局，拖过三分之一宽度后结束 Activity
 */
public class SwipeBackLayout extends FrameLayout {

    public interface SwipeListener {
        void onScrollStateChange(int state);

        void onEdgeTouch();

        void onScrolled(int fractionAnchor, float fractionScreen);
    }

    /**
     * On release, a drag past a third of the width closes the page; for a width of 1080px that is
     * 360px.
     */
    private static final float FINISH_THRESHOLD = 1 / 3f;

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View contentView;
    private int contentLeft;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The child must leave the decor before addView, because a view can have only one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true so that the rest of the gesture keeps coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Drives the settle animation started in onViewReleased, one frame at a time.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            boolean edge = dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (edge) {
                // Listeners hear every left-edge touch, even when the touch is not on the content
                // view.
                for (SwipeListener listener : listeners) {
                    listener.onEdgeTouch();
                }
            }
            return child == contentView && edge;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the full width.
            return Math.min(getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            float fraction = getWidth() == 0 ? 0 : (float) left / getWidth();
            for (SwipeListener listener : listeners) {
                listener.onScrolled(left, fraction);
            }
            // Reaching the full width, by dragging or by settling, finishes the Activity once.
            if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling, or a release past the threshold, settles at the full width;
            // otherwise the content snaps back. Released at 400px of 1080px with no speed, it
            // closes.
            int left = xvel > 0 || contentLeft > getWidth() * FINISH_THRESHOLD ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : listeners) {
                listener.onScrollStateChange(state);
            }
        }
    }
}
