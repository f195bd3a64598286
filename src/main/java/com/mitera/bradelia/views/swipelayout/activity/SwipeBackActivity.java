/*
 * Base activity that adds swipe-back handling through a SwipeBackHelper: onCreate builds the swipe
 * layout, onPostCreate attaches it to the activity, and findViewById also searches that layout
 * when the normal lookup finds nothing.
 */
package com.mitera.bradelia.views.swipelayout.activity;

import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity;

public class SwipeBackActivity extends BaseActivity {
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
