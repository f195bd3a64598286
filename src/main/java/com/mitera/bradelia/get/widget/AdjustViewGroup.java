/*
 * Flow layout that places children left to right and starts a new row when the next child would
 * pass the right padding edge. onMeasure and onLayout use the same wrapping rule, so the measured
 * height matches the placement. Horizontal spacing can be set; vertical spacing is fixed at 6 dp.
 * GONE children take no space.
 */
package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签从左到右排列，横向间距可设，一行放不下时换行
 */
public class AdjustViewGroup extends ViewGroup {

    private int horizontalSpacing;
    private final int verticalSpacing;

    public AdjustViewGroup(Context context) {
        this(context, null);
    }

    public AdjustViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels; for example, 18 px at density 3.
        verticalSpacing = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified width nothing wraps, and the reported width is the widest row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 means the first child of a row never wraps, so a child wider than the row sits
            // alone on its own line.
            if (!unbounded && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + verticalSpacing;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + horizontalSpacing;
            // x carries a trailing spacing that widest subtracts. For example, children of 50 and
            // 30 with spacing 10 end with x 100 and widest 90.
            widest = Math.max(widest, x - horizontalSpacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last row's height is added after the loop; spacing is added only between rows.
        height += lineHeight;
        // In bounded mode the full available width is requested, however narrow the content.
        setMeasuredDimension(resolveSize((unbounded ? widest : maxWidth) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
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
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This mirrors the x > 0 check in onMeasure, measured from the left padding.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
