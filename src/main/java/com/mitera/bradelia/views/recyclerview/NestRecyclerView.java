/*
 * Keeps vertical drags inside this list while letting a parent take mostly horizontal ones, and
 * turns off the overscroll effect.
 */
package com.mitera.bradelia.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NestRecyclerView extends RecyclerView {
    private int touchSlop;

    public NestRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public NestRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    float lastX;
    float lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float curX = ev.getX();
        float curY = ev.getY();

        // On down, the parent is told not to intercept. On move, each step is compared with the
        // previous event: a step with dx 5 and dy 2 hands interception back, while equal distances
        // keep the block.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = curX - lastX;
                float distanceY = curY - lastY;

                // Mostly horizontal movement: let the parent intercept again
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Stored for every action so that the next move measures only its own step.
        lastX = curX;
        lastY = curY;

        return super.dispatchTouchEvent(ev);
    }
}
