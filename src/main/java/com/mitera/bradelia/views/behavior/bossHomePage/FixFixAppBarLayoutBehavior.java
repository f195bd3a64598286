/*
 * Handles touch and nested-scroll rules for the home page app bar, which sits in a
 * CoordinatorLayout beside two bottom sheets. On each touch event, interception is decided from
 * the current states of the sheets with ids bottomSheetLayout and positionBottomSheetLayout, so
 * the app bar stops taking drags while a sheet is open. Nested scrolling is accepted only from the
 * view with id nestedStoryView.
 */
package com.mitera.bradelia.views.behavior.bossHomePage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.R;
import com.mitera.bradelia.views.behavior.BottomSheetBehaviorEx;
import com.mitera.bradelia.views.behavior.FixAppBarLayoutBehavior;

public class FixFixAppBarLayoutBehavior extends FixAppBarLayoutBehavior {

    public FixFixAppBarLayoutBehavior() {
        super();
    }

    public FixFixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return shouldInterceptTouch(parent, child, ev);
    }

    /**
     * Returns false without asking the parent behavior when the main sheet is expanded or half
     * expanded, or when the position sheet is expanded. A half-expanded position sheet does not
     * block. Both sheets are looked up under the parent coordinator, so both ids must exist there.
     */
    public boolean shouldInterceptTouch(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        BottomSheetBehaviorEx<?> behavior =
                BottomSheetBehaviorEx.from(parent.findViewById(R.id.bottomSheetLayout));
        int bottomSheetState = behavior.getState();
        BottomSheetBehavior positionBottomSheetBehavior =
                BottomSheetBehavior.from(parent.findViewById(R.id.positionBottomSheetLayout));
        int positionBottomSheetState = positionBottomSheetBehavior.getState();
        boolean isExpanded = bottomSheetState == BottomSheetBehavior.STATE_EXPANDED
                || bottomSheetState == BottomSheetBehavior.STATE_HALF_EXPANDED
                || positionBottomSheetState == BottomSheetBehavior.STATE_EXPANDED;
        return !isExpanded && super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       AppBarLayout child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes,
                                       int type) {
        int targetId = target.getId();

        // Any other scrolling child gets false, so its scrolls never collapse or expand the app
        // bar.
        if (targetId == R.id.nestedStoryView) {
            return super.onStartNestedScroll(
                    coordinatorLayout,
                    child,
                    directTargetChild,
                    target,
                    nestedScrollAxes,
                    type);
        } else {
            return false;
        }
    }
}
