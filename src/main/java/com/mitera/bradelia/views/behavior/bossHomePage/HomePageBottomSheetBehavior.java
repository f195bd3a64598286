/*
 * Provides a bottom sheet behavior for the main home page sheet. This sheet stops intercepting
 * drags whenever the separate position sheet is in any state other than collapsed.
 */
package com.mitera.bradelia.views.behavior.bossHomePage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.behavior.BottomSheetBehaviorEx;

public class HomePageBottomSheetBehavior extends BottomSheetBehaviorEx<View> {

    public HomePageBottomSheetBehavior() {
        super();
    }

    public HomePageBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        try {
            BottomSheetBehavior positionBottomSheetBehavior =
                    BottomSheetBehavior.from(child.getRootView().findViewById(R.id.positionBottomSheetLayout));
            // The position sheet is found from the root view rather than the parent. Dragging,
            // settling, expanded and half expanded all count as not collapsed. Any failure to find
            // the view or its behavior lands in the catch, which also refuses interception.
            if (positionBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                return false;
            } else {
                return super.onInterceptTouchEvent(parent, child, ev);
            }
        } catch (Exception e) {
            return false;
        }
    }
}
