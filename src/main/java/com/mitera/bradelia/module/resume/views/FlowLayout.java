/*
 * Places children in rows. onMeasure works out how many children fit within maxLine and stores
 * that count in shownCount, and onLayout places only those children, so both passes must use the
 * same wrapping rule. Changing maxLine requests a new layout, and the callback fires after any
 * measure that had to drop children.
 */
package com.mitera.bradelia.module.resume.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子 View 从左到右排列，一行放不下时换行；超过 maxLine 行的子 View 不显示，并回调 OnBeyondMaxLineListener
 */
public class FlowLayout extends ViewGroup {
    private final int spacing;
    private int maxLine = Integer.MAX_VALUE;
    private int shownCount;
    private OnBeyondMaxLineListener beyondMaxLineListener;

    public interface OnBeyondMaxLineListener {
        void onBeyondMaxLine();
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6dp gap in pixels, used both between children in a row and between rows.
        spacing = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    public void setBeyondMaxLineCallBack(OnBeyondMaxLineListener listener) {
        this.beyondMaxLineListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width no row ever wraps, and the measured width becomes the widest
        // row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        int line = 1;
        boolean beyond = false;
        // Starts as all children and is lowered only when a row past maxLine is reached.
        shownCount = getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A child wraps only when the row already holds something, so a child wider than the
            // space still gets a row of its own.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                if (++line > maxLine) {
                    // Children from index i onward are hidden; e.g. with maxLine 2 and a third row
                    // starting at child 5, children 0 to 4 stay visible.
                    shownCount = i;
                    beyond = true;
                    break;
                }
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            // x carries a trailing gap after each child, which is why widest subtracts spacing.
            x += w + spacing;
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight;
        int width = unbounded ? widest : maxWidth;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        if (beyond && beyondMaxLineListener != null) {
            final OnBeyondMaxLineListener listener = beyondMaxLineListener;
            // The listener is posted so it runs after this measure pass rather than inside it; it
            // runs again on every later measure that still overflows.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onBeyondMaxLine();
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children past shownCount get zero-size bounds, so they draw nothing.
            if (i >= shownCount) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Uses the same wrap test as onMeasure, but in coordinates offset by the padding.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
