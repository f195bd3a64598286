/*
 * A BottomSheetBehavior whose two constructors pass straight through. CoordinatorLayout uses the
 * Context/AttributeSet one when the class is named in layout XML.
 */
package com.mitera.bradelia.views.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * 内含 ViewPager 的底部弹层所用的 BottomSheetBehavior，子类在其上改写触摸处理
 */
public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public ViewPagerBottomSheetBehavior() {
        super();
    }

    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
