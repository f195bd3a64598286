/*
 * A BottomSheetBehavior that adds only a typed lookup. The two-argument constructor lets
 * CoordinatorLayout create it from a layout's behavior attribute.
 */
package com.mitera.bradelia.views.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * 首页底部弹层的 BottomSheetBehavior，from() 取出挂在 view 上的本类实例
 */
public class BottomSheetBehaviorEx<V extends View> extends BottomSheetBehavior<V> {

    public BottomSheetBehaviorEx() {
        super();
    }

    public BottomSheetBehaviorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorEx<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorEx)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorEx");
        }
        return (BottomSheetBehaviorEx<V>) behavior;
    }
}
