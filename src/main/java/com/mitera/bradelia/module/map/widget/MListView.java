/*
 * Caps a list's height at a fixed number of rows, read from a layout attribute with a default of
 * 5. Only lists with more items than the cap are sized by this code; shorter lists are measured
 * normally by ListView.
 */
package com.mitera.bradelia.module.map.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.mitera.bradelia.R;

/**
 * 可以动态设置高度的ListView
 */
public class MListView extends ListView {

    /**
     * Number of rows the list shows before it stops growing and starts scrolling.
     */
    private int maxShowChildCount;

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MListView);
        maxShowChildCount = typedArray.getInt(R.styleable.MListView_maxShowChildCount, 5);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //如果itemCount大于maxShowChildCount，就把高度设为maxShowChildCount个item的高度
        if (getCount() > maxShowChildCount) {

            // Only the first item is inflated and measured, so every row is treated as being as
            // tall as row 0.
            final View item = getAdapter().getView(0, null, null);
            item.measure(widthMeasureSpec, heightMeasureSpec);

            // For example, with 8 items, rows 40px tall and a cap of 5, the height is 40 × 5 =
            // 200px.
            final int height = item.getMeasuredHeight() * maxShowChildCount;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
