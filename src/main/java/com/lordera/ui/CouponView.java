/*
 * Draws a ticket shape: a filled band with half-disc notches cut into its left and right ends, and
 * a dashed line along its horizontal middle. The constructor reads colors, dash length, dash gap
 * and notch offset from XML attributes. onSizeChanged derives the rectangles and the dash count
 * from the current size, and onDraw paints from them. The length and gap setters therefore only
 * redraw, and the dash count is not recomputed until the size changes. The view's own background
 * is made transparent so the notches show what lies behind.
 */
package com.lordera.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CouponView extends View {
    /**
     * 虚线颜色
     */
    private int dashLineColor;
    /**
     * 背景色
     */
    private int bgColor;
    /**
     * 虚线的长度
     */
    private int dashLineLength;
    /**
     * 虚线的间隔
     */
    private int dashLineGap;
    /**
     * 圆心偏移量
     */
    private int radiusOffset;
    /**
     * 虚线条数
     */
    private int dashLineCount;
    /**
     * 画笔
     */
    private Paint dashLinePaint;
    /**
     * 背景画笔
     */
    private Paint bgPaint;
    /**
     * 各区域
     */
    private RectF rectCenter;
    private RectF rectLeft;
    private RectF rectRight;
    private Path leftArc;
    private Path rightArc;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dashLineLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dashLineLength,
                getResources().getDisplayMetrics());
        dashLineGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dashLineGap,
                getResources().getDisplayMetrics());
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CouponView);
        // A missing color attribute defaults to 0, which is fully transparent.
        bgColor = ta.getColor(R.styleable.CouponView_scv_background_color, 0);
        dashLineColor = ta.getColor(R.styleable.CouponView_scv_dash_color, 0);
        dashLineLength = ta.getDimensionPixelSize(R.styleable.CouponView_scv_dash_length, dashLineLength);
        radiusOffset = ta.getDimensionPixelSize(R.styleable.CouponView_scv_center_point_offset, radiusOffset);
        dashLineGap = ta.getDimensionPixelSize(R.styleable.CouponView_scv_dash_gap, dashLineGap);

        ta.recycle();

        init();
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        dashLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashLinePaint.setDither(true);
        // The paints take the colors read in the constructor, so init must run after the
        // attributes are read.
        dashLinePaint.setColor(dashLineColor);
        dashLinePaint.setStyle(Paint.Style.FILL);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setDither(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        leftArc = new Path();
        // INVERSE_WINDING fills everything outside the arc; clipped to the end square, this leaves
        // only the corners beyond the half-disc filled.
        leftArc.setFillType(Path.FillType.INVERSE_WINDING);
        rightArc = new Path();
        rightArc.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int allDashLineLength = dashLineLength + dashLineGap;
        // Dash length and gap can both be 0, and this guard keeps the division below from dividing
        // by zero.
        if (allDashLineLength <= 0) {
            dashLineCount = 0;
        } else {
            // Example: width 300 with length 6 and gap 4 gives 30 dashes; the draw loop trims
            // those that run past the right notch.
            dashLineCount = w / allDashLineLength;
        }
        // The notch radius is half the height, so each notch spans the full height. radiusOffset
        // widens the center band and pushes both circle centers outward.
        int radius = h / 2;
        rectCenter = new RectF(radius - radiusOffset, 0, w - radius + radiusOffset, h);
        // Each end square is twice the radius wide and centered radiusOffset beyond the edge; for
        // example h 100 with offset 0 gives a left square from -50 to 50 and a right square from
        // w-50 to w+50.
        rectLeft = new RectF(0 - radius - radiusOffset, 0, radius - radiusOffset, h);
        rectRight = new RectF(w - radius + radiusOffset, 0, w + radius + radiusOffset, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int height = getHeight();
        int width = getWidth();
        int radius = height / 2;

        // The center band spans between the two circle centers; the end shapes drawn next fill the
        // remaining corners.
        canvas.drawRect(rectCenter, bgPaint);

        // Arcs reach 2 degrees past 90 on each side, so their edges overlap the rectangle and
        // leave no gap.
        // Each Path is reset before arcTo, so it holds only the current frame's arc. Each end is
        // clipped to its own square, so it fills only the corners outside its half-disc.
        rightArc.reset();
        rightArc.arcTo(rectRight, 88f, 182f);
        canvas.save();
        canvas.clipRect(rectRight);
        canvas.drawPath(rightArc, bgPaint);
        canvas.restore();

        leftArc.reset();
        // Starting at 92 degrees and sweeping -182 traces the right half of the left circle, the
        // half inside the view, mirroring the right end.
        leftArc.arcTo(rectLeft, 92f, -182f);
        canvas.save();
        canvas.clipRect(rectLeft);
        canvas.drawPath(leftArc, bgPaint);
        canvas.restore();

        if (dashLineCount > 0) {
            for (int i = 0; i < dashLineCount; i++) {
                // Example: radius 50, length 6 and gap 4 give dash 0 from 50 to 56 and dash 1 from
                // 60 to 66.
                float startX = radius + (i * (dashLineLength + dashLineGap));
                float stopX = radius + (i + 1) * (dashLineLength + dashLineGap) - dashLineGap;
                // Dashes are clamped at the right circle center, width - radius; a dash starting
                // at or past that point ends with startX >= stopX and is skipped.
                if (stopX >= width - radius) {
                    stopX = width - radius;
                }
                if (startX < stopX) {
                    canvas.drawLine(startX, radius, stopX, radius, dashLinePaint);
                }
            }
        }
    }

    public void setDashLineColor(int dashLineColor) {
        // Changes only the paint; the dashLineColor field keeps its constructor value.
        dashLinePaint.setColor(dashLineColor);
        postInvalidate();
    }

    public void setDashLineLength(int dashLineLength) {
        // The value is used as pixels with no dp conversion. dashLineCount is not recomputed here,
        // so the number of dashes stays as computed for the last size.
        this.dashLineLength = dashLineLength;
        postInvalidate();
    }

    public void setDashLineGap(int dashLineGap) {
        this.dashLineGap = dashLineGap;
        postInvalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;

        bgPaint.setColor(bgColor);
        postInvalidate();
    }
}
