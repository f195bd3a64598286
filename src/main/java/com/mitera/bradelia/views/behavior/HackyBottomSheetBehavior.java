/*
 * Adds no behaviour to BottomSheetBehavior. It offers a no-argument constructor for code and the
 * Context/AttributeSet one that layout inflation needs.
 */
package com.mitera.bradelia.views.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * 可在 xml 中挂载的 BottomSheetBehavior，子类在其上改写触摸处理
 */
public class HackyBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public HackyBottomSheetBehavior() {
        super();
    }

    public HackyBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
