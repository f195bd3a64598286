/*
 * Draws a border around the view as a stroked path and shows only the part that matches progress.
 * The closed path runs clockwise from the top edge's midpoint, and PathMeasure cuts out the first
 * progress percent of its length.
 */
package com.lordera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 沿方形边框走的进度条：从顶边中点顺时针描边，progress 0~100
 */
public class SquareProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;
    private boolean roundedCorners;
    private float cornerRadius;

    public SquareProgressView(Context context) {
        this(context, null);
    }

    public SquareProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF12ADA9);
        setWidthInDp(3);
    }

    public void setWidthInDp(int width) {
        paint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setRoundedCorners(boolean rounded, float radius) {
        roundedCorners = rounded;
        cornerRadius = radius;
        invalidate();
    }

    public void setProgress(double progress) {
        // Clamped to 0..100, so 150 draws the full border and -5 draws nothing.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the whole stroke inside the view's bounds.
        float half = paint.getStrokeWidth() / 2;
        RectF rect = new RectF(half, half, getWidth() - half, getHeight() - half);
        // Each corner is a quadratic curve with its control point at the square's corner; with a
        // radius of 0 the curves collapse to sharp corners.
        float r = roundedCorners ? cornerRadius : 0;
        Path border = new Path();
        border.moveTo(rect.centerX(), rect.top);
        border.lineTo(rect.right - r, rect.top);
        border.quadTo(rect.right, rect.top, rect.right, rect.top + r);
        border.lineTo(rect.right, rect.bottom - r);
        border.quadTo(rect.right, rect.bottom, rect.right - r, rect.bottom);
        border.lineTo(rect.left + r, rect.bottom);
        border.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - r);
        border.lineTo(rect.left, rect.top + r);
        border.quadTo(rect.left, rect.top, rect.left + r, rect.top);
        border.close();
        PathMeasure measure = new PathMeasure(border, false);
        Path part = new Path();
        // Example: a 100 by 100 inset square has length 400, so at 50% the segment is 200: 50 to
        // the top-right corner, 100 down, then 50 along the bottom, ending at the bottom midpoint.
        measure.getSegment(0, (float) (measure.getLength() * progress / 100), part, true);
        canvas.drawPath(part, paint);
    }
}
