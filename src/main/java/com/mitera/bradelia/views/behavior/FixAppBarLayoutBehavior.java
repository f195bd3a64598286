/*
 * Adds nothing to AppBarLayout.Behavior. The Context/AttributeSet constructor lets
 * CoordinatorLayout create it when a layout names it.
 */
package com.mitera.bradelia.views.behavior;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout 的 Behavior 基类
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
