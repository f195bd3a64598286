/*
 * Draws a progress arc that starts at the top and runs clockwise. The value and unit text are
 * centered in the square that fits the view's shorter side.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度旋钮：按进度（0-100）画圆弧，中间显示数值和单位
 */
public class RotaryKnob extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String value = "";
    private String unit = "";

    public RotaryKnob(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.parseColor("#12ADA9"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setProgress(int progress) {
        // Values are clamped into 0 to 100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void showValue(String value, String unit) {
        // Null text becomes empty, so drawText never prints "null".
        this.value = value == null ? "" : value;
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on the path, so insetting by the full stroke width keeps it
        // inside the square.
        float inset = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        // Progress 25 gives a 90 degree sweep, from -90 (twelve o'clock) to 0 (three o'clock).
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        // Ascent is negative, so subtracting the average of ascent and descent moves the baseline
        // down to center the glyphs. With ascent -30 and descent 8 the baseline sits 11 px below
        // the center.
        canvas.drawText(value + unit, size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
