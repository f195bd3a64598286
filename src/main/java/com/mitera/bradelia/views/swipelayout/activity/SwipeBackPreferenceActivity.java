/*
 * Same swipe-back wiring as the BaseActivity-based variant, applied to a PreferenceActivity: the
 * helper is created and set up in onCreate, attached in onPostCreate, and consulted by
 * findViewById when the activity's own lookup returns null.
 */
package com.mitera.bradelia.views.swipelayout.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

public class SwipeBackPreferenceActivity extends PreferenceActivity {
    private SwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.swipeBackHelper = new SwipeBackHelper(this);
        this.swipeBackHelper.setupSwipeBack();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate, so the helper's layout exists by now, along with
        // anything a subclass set up in its own onCreate.
        this.swipeBackHelper.attachSwipeLayout();
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // Fall back to views held by the swipe layout
        if (view != null || this.swipeBackHelper == null) {
            return view;
        }
        return this.swipeBackHelper.findViewInSwipeLayout(id);
    }
}
