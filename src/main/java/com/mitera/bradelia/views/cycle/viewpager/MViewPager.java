/*
 * A ViewPager subclass with over-scroll effects turned off. It can optionally size its height to
 * its tallest child. It disables the registered parent while a finger moves across it, and enables
 * the parent again on up or cancel, so the parent does not react during a swipe.
 */
package com.mitera.bradelia.views.cycle.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class MViewPager extends ViewPager {

    private boolean isWrapContent = false;

    /**
     * Holds at most one parent, since setNestedParent clears the list before adding.
     */
    private List<ViewGroup> nestedParents = new ArrayList<>();

    public MViewPager(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setNestedParent(ViewGroup viewGroup) {
        nestedParents.clear();
        nestedParents.add(viewGroup);
    }

    public void setIsWrapContent(boolean isWrapContent) {
        this.isWrapContent = isWrapContent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with unconstrained height; the largest height then becomes an
        // exact height spec for the pager.
        if (isWrapContent) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (!nestedParents.isEmpty()) {
                    for (ViewGroup vg : nestedParents) {
                        // The parent stays disabled until an up or cancel event reaches this view.
                        vg.setEnabled(false);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!nestedParents.isEmpty()) {
                    for (ViewGroup vg : nestedParents) {
                        vg.setEnabled(true);
                    }
                }
                break;
            }
        }
        // The event always continues to ViewPager's own handling, and its result is returned
        // unchanged.
        return super.onTouchEvent(event);

    }
}
