/*
 * Draws a coupon edge: a filled circle centred on each side edge, so only its inner half shows as
 * a notch, with a horizontal dashed line at mid-height running from the left circle's centre
 * toward the right one's. Colours, dash length and gap come from XML attributes and can be changed
 * through setters. dashCount, the number of dash slots, is computed from the width in
 * onSizeChanged and again whenever length or gap changes, and onDraw combines it with the current
 * length and gap to place each dash.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.mitera.bradelia.R;

/**
 * 特点：固长虚线，等比显示圆圈
 * Scenario：带有缺口的View，出现在两侧
 * <br/>
 * Description :优惠卷展示View
 */
@Deprecated
public class SimpleCouponView extends View {

    private int semicircleColor;
    private int dashLineColor;
    private int fillColor;

    private int dashLength;
    private int dashGap;

    /**
     * Width divided by (dashLength + dashGap), or 0 when that sum is not positive; it stays 0
     * until the view has been sized.
     */
    private int dashCount;

    private Paint semicirclePaint;
    private Paint dashPaint;
    private Paint fillPaint;

    private Path path;

    public SimpleCouponView(Context context) {
        this(context, null);
    }

    public SimpleCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts the current dash values from dp to pixels before the attributes are read, so
        // the converted values serve as defaults when the XML gives no length or gap.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        dashLength = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dashLength, metrics);
        dashGap = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dashGap, metrics);

        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.SimpleCouponView);
        // A missing colour attribute yields 0; the dimensions come back already in pixels, so no
        // further conversion is applied to them.
        semicircleColor = types.getColor(R.styleable.SimpleCouponView_scv_semicircle_color, 0);
        dashLineColor = types.getColor(R.styleable.SimpleCouponView_scv_dash_color, 0);
        dashLength = types.getDimensionPixelSize(R.styleable.SimpleCouponView_scv_dash_length, dashLength);
        dashGap = types.getDimensionPixelSize(R.styleable.SimpleCouponView_scv_dash_gap, dashGap);
        types.recycle();

        // Runs after the attributes are read because each Paint takes the colour value held at
        // this point; later colour changes go through the setters.
        initPaints();
    }

    private void initPaints() {
        semicirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        semicirclePaint.setDither(true);
        semicirclePaint.setColor(semicircleColor);
        semicirclePaint.setStyle(Paint.Style.FILL);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setDither(true);
        dashPaint.setColor(dashLineColor);
        dashPaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setDither(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        path = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on every resize; e.g. width 300 with length 10 and gap 5 gives 300 / 15 = 20
        // slots.
        int gapInterval = dashLength + dashGap;
        if (gapInterval <= 0) {
            dashCount = 0;
        } else {
            dashCount = w / gapInterval;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();

        // The radius is half the height, so each circle touches the top and bottom edges and is
        // cut in half by its side edge.
        int semicircleRadius = height / 2;

        // draw semicircle
        canvas.drawCircle(0, semicircleRadius, semicircleRadius, semicirclePaint);
        canvas.drawCircle(width, semicircleRadius, semicircleRadius, semicirclePaint);

        final int centerY = semicircleRadius;
        // draw dash line
        if (dashCount > 0) {
            // first start at the center of left semicircle
            final int dashStartLeft = semicircleRadius;
            // last end at the center of right semicircle
            final int dashEndRight = width - semicircleRadius;

            for (int i = 0; i < dashCount; ++i) {
                // Each slot spans length + gap and the dash fills its first dashLength pixels;
                // ends are clamped to the right circle's centre and a dash that starts at or past
                // it is skipped. With height 40, width 300, length 10 and gap 5: radius 20, slot
                // 17 runs 275 to 285 clamped to 280, and slot 18 starts at 290 and is not drawn.
                final float startPointX = dashStartLeft + i * (dashLength + dashGap);
                float endPointX = dashStartLeft + (i + 1) * (dashLength + dashGap) - dashGap;
                endPointX = endPointX >= dashEndRight ? dashEndRight : endPointX;

                if (startPointX < endPointX) {
                    canvas.drawLine(startPointX, centerY, endPointX, centerY, dashPaint);
                }
            }
        }
    }

    /**
     * Changes the paint directly, so the new colour applies on the next draw; postInvalidate may
     * be called from a thread other than the UI thread.
     */
    public void setSemicircleColor(int color) {
        semicirclePaint.setColor(color);
        postInvalidate();
    }

    public void setDashLineColor(int color) {
        dashPaint.setColor(color);
        postInvalidate();
    }

    /**
     * Changing length or gap recomputes dashCount from the current width.
     */
    public void setDashLineLength(int len) {
        // len is taken as pixels, without the dp conversion the constructor applies.
        dashLength = len;
        updateDashCount();
        postInvalidate();
    }

    public void setDashLineGap(int gap) {
        dashGap = gap;
        updateDashCount();
        postInvalidate();
    }

    /**
     * Uses getWidth(), which is 0 before layout, so a setter called before the first size pass
     * leaves dashCount at 0 until onSizeChanged runs.
     */
    private void updateDashCount() {
        int gapInterval = dashLength + dashGap;
        dashCount = gapInterval <= 0 ? 0 : getWidth() / gapInterval;
    }
}
