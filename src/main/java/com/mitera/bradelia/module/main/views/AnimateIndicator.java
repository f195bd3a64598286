/*
 * Draws one rounded dot per ViewPager page, with the current page shown as a wider pill.
 * setupWithViewPager reads the page count, sizes the view and registers a listener. That listener
 * stores the position, plus the swipe fraction in animated mode, and then invalidates. onDraw lays
 * out every dot from those values. When animated, the pill narrows as the next dot widens;
 * otherwise the pill jumps when a page is selected.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;

public class AnimateIndicator extends LinearLayout {
    private int pageCount = 0;
    private float selectedWidth = 0;
    private float dotDiameter = 0;
    private float dotSpacing = 0;

    private RectF indicatorRect = new RectF();
    private Paint paint;
    private Context context;

    /**
     * Swipe fraction toward the next page, from 0 to 1. It is written only in animated mode, so
     * otherwise it stays 0 and the pill keeps its full width.
     */
    private float positionOffset = 0;
    private int selectedPosition = 0;
    private int indicatorColor = Color.parseColor("#ffffff");

    private boolean isAnimation = true;

    public AnimateIndicator(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AnimateIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AnimateIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The dp defaults are set first so that attributes missing from XML keep them; context is
     * stored before the dpToPx calls because dpToPx reads it.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        selectedWidth = dpToPx(20);
        dotDiameter = dpToPx(3);
        dotSpacing = dpToPx(5);
        setWillNotDraw(false);

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CuteIndicator, defStyle, 0);
        indicatorColor = a.getColor(R.styleable.CuteIndicator_IndicatorColor,
                indicatorColor);
        selectedWidth = a.getDimension(R.styleable.CuteIndicator_IndicatorSelectedWidthDimension, selectedWidth);
        dotDiameter = a.getDimension(R.styleable.CuteIndicator_IndicatorDiaDimension, dotDiameter);
        dotSpacing = a.getDimension(R.styleable.CuteIndicator_IndicatorSpaceDimension, dotSpacing);
        isAnimation = a.getBoolean(R.styleable.CuteIndicator_IndicatorIsAnimation, isAnimation);
        a.recycle();

        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (viewPager.getAdapter() == null) {
            return;
        }
        pageCount = viewPager.getAdapter().getCount();

        //设置控件大小
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Width is one pill plus one diameter-plus-spacing step for each other page: at density 1,
        // with the default sizes and 4 pages, 3 * 8 + 20 = 44 px. The view needs existing layout
        // params here, and the page count is read only at this point.
        layoutParams.width = (int) ((pageCount - 1) * (dotSpacing + dotDiameter) + selectedWidth);
        layoutParams.height = (int) dotDiameter;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (isAnimation) {
                    selectedPosition = position;
                    AnimateIndicator.this.positionOffset = positionOffset;
                    invalidate();
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (!isAnimation) {
                    selectedPosition = position;
                    invalidate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setupWithViewPager has found an adapter.
        if (pageCount == 0) {
            return;
        }

        for (int i = 0; i < pageCount; i++) {
            //画indicator
            float left = 0;
            float right = 0;
            if (i < selectedPosition) {
                left = i * (dotSpacing + dotDiameter);
                right = left + dotDiameter;
            } else if (i == selectedPosition) {
                left = i * (dotSpacing + dotDiameter);
                // The pill loses (selectedWidth - dotDiameter) * positionOffset of its width as
                // the swipe advances.
                right = left + dotDiameter + (selectedWidth - dotDiameter) * (1.0f - positionOffset);
            } else if (i == selectedPosition + 1) {
                // The right edge is fixed and the left edge sits one spacing after the pill, so
                // the two widths always sum to dotDiameter + selectedWidth. With the defaults,
                // selectedPosition 1 and offset 0.5, the pill spans 8 to 19.5 and this dot spans
                // 24.5 to 36.
                left = (i - 1) * (dotSpacing + dotDiameter) + dotDiameter + (selectedWidth - dotDiameter) * (1.0f - positionOffset) + dotSpacing;
                right = i * (dotSpacing + dotDiameter) + selectedWidth;
            } else {
                // Later dots are pushed right by a full pill width; in that example i = 3 spans 41
                // to 44, ending at the computed view width.
                left = (dotDiameter + dotSpacing) * (i - 1) + selectedWidth + dotSpacing;
                right = dotDiameter + ((dotDiameter + dotSpacing) * (i - 1) + selectedWidth + dotSpacing);
            }
            float top = 0;
            float bottom = dotDiameter;
            indicatorRect.left = left;
            indicatorRect.top = top;
            indicatorRect.right = right;
            indicatorRect.bottom = bottom;
            // A corner radius of half the diameter makes each rect either a circle or a pill with
            // round ends.
            canvas.drawRoundRect(indicatorRect, dotDiameter / 2, dotDiameter / 2, paint);
        }
    }

    private float dpToPx(float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
