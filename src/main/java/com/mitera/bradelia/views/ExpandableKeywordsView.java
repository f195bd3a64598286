/*
 * Arranges keyword views supplied by an adapter in rows that wrap to the available width. While
 * collapsed, it shows only a limited number, derived from adapter.getViewType() times three.
 * setAdapter and populate rebuild the children. toggleExpanded flips the state and requests a new
 * measure and layout, so onMeasure and onLayout apply the threshold again on the next pass.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ExpandableKeywordsView extends ViewGroup {
    /**
     * Starts collapsed, so the threshold applies until toggleExpanded is called.
     */
    private boolean isExpanded = false;
    private boolean overflowed = false;
    private ExpandableKeywordsAdapter adapter;
    private ViewGroup.LayoutParams defaultLayoutParams;

    public ExpandableKeywordsView(Context context) {
        super(context);
    }

    public ExpandableKeywordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableKeywordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void toggleExpanded() {
        isExpanded = !isExpanded;
        requestRedraw();
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setAdapter(ExpandableKeywordsAdapter adapter) {
        // An identity check: setting the same adapter again does nothing, so call populate
        // directly after its data changes.
        if (this.adapter != adapter) {
            this.adapter = adapter;
            populate();
        }
    }

    private void requestRedraw() {
        // requestLayout is needed as well as invalidate, because expanding changes how many
        // children count toward the measured height.
        invalidate();
        requestLayout();
    }

    public void populate() {
        // Children are cleared first, so with a null adapter the view ends up empty.
        removeAllViews();

        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                View child = adapter.getItemView(this, i);
                // Every child gets the same WRAP_CONTENT params instance from
                // getDefaultLayoutParams.
                addView(child, getDefaultLayoutParams());
            }
            requestRedraw();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int count = getChildCount();
        int finalWidth = 0;
        int finalHeight = 0;

        int lineWidth = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // when collapsed, stop measuring once the threshold is reached
            if (adapter != null && adapter.getViewType() > 0
                    && i == adapter.getViewType() * 3 - 1 && !isExpanded) {
                // With getViewType() equal to 2, the loop stops when i reaches 5, so only children
                // 0 to 4 add to the size.
                overflowed = true;
                break;
            }

            lineWidth += childWidth;
            // When the running row width passes the available width, a new row starts: its height
            // is added, and the row restarts with this child. For example, width 300 and children
            // of 120 each put the third child on row two.
            if (lineWidth > width) {
                finalHeight += childHeight;
                lineWidth = childWidth;
            }
            finalHeight = Math.max(finalHeight, childHeight);

            // Tracks the widest row, or the widest single child if one is wider than any row.
            finalWidth = Math.max(finalWidth, Math.max(lineWidth, childWidth));
        }
        // An EXACTLY spec keeps the parent's size; any other mode uses the computed row sizes.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY ? width : finalWidth), (heightMode == MeasureSpec.EXACTLY ? height : finalHeight));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int parentLeft = 0;
        int parentTop = 0;
        int parentWidth = getWidth();

        int childCount = getChildCount();
        int childLeft = parentLeft;
        int childTop = parentTop;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Uses the same wrap rule as onMeasure so children line up with the measured rows.
            // Children past the collapse threshold are given an empty frame so they are not shown.
            if (adapter != null && adapter.getViewType() > 0
                    && i >= adapter.getViewType() * 3 && !isExpanded) {
                // A zero-size frame at the origin keeps the child attached but takes no space.
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Wraps when the child would cross the right edge, moving down by this child's height.
            if (childLeft + childWidth > parentWidth) {
                childLeft = parentLeft;
                childTop += childHeight;
            }
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            childLeft += childWidth;
        }
    }

    private ViewGroup.LayoutParams getDefaultLayoutParams() {
        // Created once and then reused for every child.
        if (defaultLayoutParams == null) {
            defaultLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return defaultLayoutParams;
    }
}
