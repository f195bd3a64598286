/*
 * Draws one cell of a line chart, using the previous, current and next data points it holds. The
 * reference series is drawn first in grey, then the count series over it. Each series is drawn as
 * two half segments that end at the cell's edges, midway between this point and its neighbour. A
 * dot marks the current count and grows when the selected item has the same index. Both series
 * share one vertical scale set by min and max.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.bradelia.api.bean.ServerChartItemBean;

/**
 * 折线图的一格：画当前点，并向左右相邻点各画半段连线；count 与 referenceCount 两条线共用 min/max 纵轴
 */
public class ChartItemView extends View {
    private final Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint refPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minValue;
    private int maxValue;
    private boolean drawLeftLine;
    private boolean drawRightLine;
    private ServerChartItemBean lastValue;
    private ServerChartItemBean currentValue;
    private ServerChartItemBean nextValue;
    private ServerChartItemBean selectedValue;

    public ChartItemView(Context context) {
        this(context, null);
    }

    public ChartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        countPaint.setColor(Color.parseColor("#2BA89C"));
        countPaint.setStrokeWidth(4);
        refPaint.setColor(Color.parseColor("#B3B3B3"));
        refPaint.setStrokeWidth(3);
    }

    /**
     * Like every setter except setSelectedValue, this does not invalidate; the change shows on the
     * next draw.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setDrawLeftLine(boolean drawLeftLine) {
        this.drawLeftLine = drawLeftLine;
    }

    public void setDrawRightLine(boolean drawRightLine) {
        this.drawRightLine = drawRightLine;
    }

    public void setLastValue(ServerChartItemBean lastValue) {
        this.lastValue = lastValue;
    }

    public void setCurrentValue(ServerChartItemBean currentValue) {
        this.currentValue = currentValue;
    }

    public void setNextValue(ServerChartItemBean nextValue) {
        this.nextValue = nextValue;
    }

    public void setSelectedValue(ServerChartItemBean selectedValue) {
        this.selectedValue = selectedValue;
        invalidate();
    }

    /**
     * Maps a value linearly into the drawable height, inset 10px inside the padding, with larger
     * values drawn higher. Example: height 200, no padding, min 0 and max 100 give top 10 and
     * bottom 190, so value 25 maps to 190 - 180 * 25 / 100 = 145.
     */
    private float yOf(int value) {
        int top = getPaddingTop() + 10;
        int bottom = getHeight() - getPaddingBottom() - 10;
        // When max is not above min, every value is drawn at the vertical middle, which also
        // avoids dividing by zero.
        if (maxValue <= minValue) {
            return (top + bottom) / 2f;
        }
        return bottom - (bottom - top) * (value - minValue) / (float) (maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a current point is set.
        if (currentValue == null) {
            return;
        }
        float w = getWidth();
        float cx = w / 2f;
        drawSeries(canvas, refPaint, cx, w, currentValue.referenceCount,
                lastValue != null ? lastValue.referenceCount : 0, nextValue != null ? nextValue.referenceCount : 0);
        drawSeries(canvas, countPaint, cx, w, currentValue.count,
                lastValue != null ? lastValue.count : 0, nextValue != null ? nextValue.count : 0);
        // Selection is matched by index, not by object identity.
        boolean selected = selectedValue != null && selectedValue.index == currentValue.index;
        canvas.drawCircle(cx, yOf(currentValue.count), selected ? 10 : 6, countPaint);
    }

    /**
     * Each half segment ends at the cell's edge, at the y halfway between this point and the
     * neighbour. The neighbouring cell draws the other half from that same point, so the line
     * looks continuous when cells share min, max and height. Example: with this y at 100 and the
     * previous y at 60, the left half runs from (0, 80) to the centre.
     */
    private void drawSeries(Canvas canvas, Paint paint, float cx, float w, int current, int last, int next) {
        float cy = yOf(current);
        // A missing neighbour suppresses its segment even when the flag is set, so the 0 passed in
        // its place is never used.
        if (drawLeftLine && lastValue != null) {
            canvas.drawLine(0, (yOf(last) + cy) / 2f, cx, cy, paint);
        }
        if (drawRightLine && nextValue != null) {
            canvas.drawLine(cx, cy, w, (yOf(next) + cy) / 2f, paint);
        }
    }
}
