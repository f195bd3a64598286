/*
 * Bottom sheet behavior that defers to HackyBottomSheetBehavior for touch interception but reports
 * no interception when the parent implementation throws.
 */
package com.mitera.bradelia.module.company.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mitera.bradelia.views.behavior.HackyBottomSheetBehavior;

class HBSB2 extends HackyBottomSheetBehavior<View> {
    public HBSB2() {
    }

    /**
     * Constructor used when the behavior is declared in layout XML.
     */
    public HBSB2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        try {
            // Any exception from the parent's touch handling becomes false, so the touch is left
            // to other views instead of crashing.
            return super.onInterceptTouchEvent(parent, child, ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                       View directTargetChild, View target, int axes, int type) {
        return super.onStartNestedScroll(coordinatorLayout, child,
                directTargetChild, target, axes, type);
    }
}
