/*
 * Linear layout manager that gives every child an equal share of the padded width (horizontal) or
 * height (vertical), so all items fit together in the view, and turns scrolling off in both
 * directions. Each way of creating layout params passes through applySpan, which overwrites the
 * size along the orientation.
 */
package com.mitera.bradelia.get.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpanningLinearLayoutManager extends LinearLayoutManager {

    public SpanningLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpanningLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return applySpan(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return applySpan(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return applySpan(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp);
    }

    /**
     * Reads the current size and item count at the moment params are generated; the size across
     * the orientation stays as the superclass set it.
     */
    private RecyclerView.LayoutParams applySpan(RecyclerView.LayoutParams lp) {
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // Example: width 1000 with 20 padding on each side and 4 items gives 960 / 4 = 240 per
            // child. The division is done in double and then rounded, so 1000 / 3 gives 333.
            lp.width = (int) Math.round(getAvailableWidth() / ((double) getItemCount()));
        } else if (getOrientation() == LinearLayoutManager.VERTICAL) {
            lp.height = (int) Math.round(getAvailableHeight() / ((double) getItemCount()));
        }
        return lp;
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int getAvailableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
