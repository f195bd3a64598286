/*
 * ScrollView that calls OnScrollBottomListener whenever a scroll leaves its content at or past the
 * bottom.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滑动到底部时通知 OnScrollBottomListener 的 ScrollView
 */
public class MScrollView extends ScrollView {

    public interface OnScrollBottomListener {
        void onScrollBottom();
    }

    private OnScrollBottomListener onScrollBottomListener;

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        this.onScrollBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no child there is no content height to compare against.
        if (onScrollBottomListener == null || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        // Example: a 3000 px child in a 1000 px view fires for any scroll where t is 2000 or more.
        // Each such scroll event fires again, so the listener can run several times.
        if (t + getHeight() >= child.getMeasuredHeight()) {
            onScrollBottomListener.onScrollBottom();
        }
    }
}
