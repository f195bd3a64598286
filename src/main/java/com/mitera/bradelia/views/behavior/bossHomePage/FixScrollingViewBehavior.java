/*
 * Provides a scrolling-view behavior for the content laid out under the app bar. Only nested
 * scrolls from the view with id nestedStoryView reach the standard scrolling logic.
 */
package com.mitera.bradelia.views.behavior.bossHomePage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;

public class FixScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public FixScrollingViewBehavior() {
        super();
    }

    public FixScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent,
                                       View child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes,
                                       int type) {
        int targetId = target.getId();

        // Other targets return false, so this behavior does not track their scrolls. The app bar
        // behavior uses the same id check, so both sides follow the same scroll.
        if (targetId == R.id.nestedStoryView) {
            return super.onStartNestedScroll(
                    parent,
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
