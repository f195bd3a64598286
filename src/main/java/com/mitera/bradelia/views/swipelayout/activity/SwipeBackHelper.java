/*
 * Shared swipe-back setup for an activity: setupSwipeBack clears the window backgrounds, inflates
 * the SwipeBackLayout and registers a listener on it, and attachSwipeLayout later hands that
 * layout to the activity. The calls must come in that order, since attachSwipeLayout dereferences
 * the layout that only setupSwipeBack creates; findViewInSwipeLayout returns null until then.
 */
package com.mitera.bradelia.views.swipelayout.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.swipelayout.SwipeBackLayout;
import com.mitera.bradelia.views.swipelayout.SwipeBackUtils;

public class SwipeBackHelper {
    private Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void setupSwipeBack() {
        // Transparent window so the previous screen shows through while swiping
        this.activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.activity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Inflated without a parent, so the layout is not part of any view hierarchy until
        // attachSwipeLayout runs.
        this.swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this.activity).inflate(R.layout.swipeback_layout, null);
        this.swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state) {
                SwipeBackUtils.prepareForSwipe(SwipeBackHelper.this.activity);
            }

            @Override
            public void onEdgeTouch() {
            }

            @Override
            public void onScrolled(int fractionAnchor, float fractionScreen) {
            }
        });
    }

    public void attachSwipeLayout() {
        this.swipeBackLayout.attachToActivity(this.activity);
    }

    public View findViewInSwipeLayout(int resId) {
        if (this.swipeBackLayout != null) {
            return this.swipeBackLayout.findViewById(resId);
        }
        return null;
    }
}
