/*
 * Bottom sheet behavior that stops intercepting touches while the sheet with id
 * bottomSheetLayout2, found from the same root view, is expanded, so that expanded sheet gets the
 * gestures. In every other state it defers to ViewPagerBottomSheetBehavior.
 */
package com.mitera.bradelia.module.company.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.behavior.ViewPagerBottomSheetBehavior;

class HBSB extends ViewPagerBottomSheetBehavior<View> {
    public HBSB() {
    }

    /**
     * Constructor used when the behavior is declared in layout XML.
     */
    public HBSB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        // If the other sheet cannot be found or has no bottom sheet behavior, the lookup throws,
        // and the exception is turned into "do not intercept".
        try {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(child.getRootView().findViewById(R.id.bottomSheetLayout2));
            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                return false;
            }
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
