/*
 * Caps a text view's width and height at pixel limits read from layout attributes, where a limit
 * of 0 means no cap. Measuring runs in two passes: the first lets the text view size itself
 * normally, then the specs are narrowed where a limit is smaller, and the second pass produces the
 * final size.
 */
package com.mitera.bradelia.module.map.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

public class BoundedTextView extends MTextView {

    /**
     * Pixel cap on width from the maxWidth attribute, 0 when the attribute is absent, which turns
     * the cap off.
     */
    private final int maxWidth;

    /**
     * Pixel cap on height, read the same way; 0 also turns this cap off.
     */
    private final int maxHeight;

    public BoundedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoundedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoundedTextView);
        maxWidth = typedArray.getDimensionPixelSize(R.styleable.BoundedTextView_maxWidth, 0);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.BoundedTextView_maxHeight, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass exists only to learn the natural width of the text, which the width
        // check below needs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        // For example, with maxWidth 200 and a natural width of 350, the view is remeasured at
        // exactly 200 and the text wraps; with a natural width of 150, the parent's spec is kept.
        int newWidthMeasureSpec = ((maxWidth > 0) && (maxWidth < measuredWidth))
                ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
                : widthMeasureSpec;

        // Height is compared with the size offered by the parent spec, not the measured height, so
        // a parent offering more than maxHeight is capped; a non-exact spec still lets shorter text wrap.
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int newHeightMeasureSpec = ((maxHeight > 0) && (maxHeight < measuredHeight))
                ? MeasureSpec.makeMeasureSpec(maxHeight,
                        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                                ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST)
                : heightMeasureSpec;

        // The second pass always runs, even when both specs are unchanged, and its result is the
        // final size.
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }
}
