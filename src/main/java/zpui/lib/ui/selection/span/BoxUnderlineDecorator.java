/*
 * Paints a filled box behind the part of a text line that a highlight range covers, and can add a
 * solid or dashed line along the box's bottom edge. The constructor sets the fill color and
 * padding. The init methods, which return this for chaining, add the underline. draw is called
 * once per line and reports whether it painted.
 */
package zpui.lib.ui.selection.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 绘制区域连接的盒子形背景Span
 */
public class BoxUnderlineDecorator implements SpanDecorator {
    private Paint fillPaint;
    private float padding;
    private int radius;
    private Paint dashPaint;
    private Path dashPath;


    public BoxUnderlineDecorator(int color, int padding_vp) {
        // Half of the given value is used as the vertical padding above and below the box.
        this.padding = padding_vp * 0.5f;
        fillPaint = new Paint();
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Without one of these init calls no underline is drawn, only the fill.
     */
    public BoxUnderlineDecorator initStrokePaint(int strokeColor, int strokeWidth) {
        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(strokeColor);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(strokeWidth);
        dashPath = new Path();
        return this;
    }

    public BoxUnderlineDecorator initStrokePaintByName(String strokeColor, int strokeWidth) {
        return initStrokePaint(Color.parseColor(strokeColor), strokeWidth);
    }

    public BoxUnderlineDecorator initDashedPaint(int strokeColor, int strokeWidth) {
        initStrokePaint(strokeColor, strokeWidth);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5}, 0);
        dashPaint.setPathEffect(dashPathEffect);
        return this;
    }

    @Override
    public boolean draw(Canvas c, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, int line, int highlightStart, int highlightEnd) {
        // Draws only when the highlight overlaps the line's start..end, and returns false when the
        // highlight lies outside the text bounds.
        if (!(text == null || highlightEnd < start || highlightStart > end)) {
            int dirX = 0;
            int dirX2 = 0;
            if (highlightStart < 0 || highlightEnd > text.length()) {
                return false;
            }
            if (highlightStart > start) {
                // The left edge is the width of the line's text before the highlight, and it stays
                // 0 when the highlight starts on an earlier line.
                dirX = (int) paint.measureText(text.subSequence(start, highlightStart).toString());
            }
            // The width covers only the highlighted part inside this line, e.g. a line spanning
            // 10..30 with highlight 20..50 measures characters 20..30.
            dirX2 = (int) paint.measureText(text.subSequence(Math.max(start, highlightStart), Math.min(end, highlightEnd)).toString());
            Rect rect = new Rect();
            rect.left = dirX;
            rect.right = dirX2 + dirX;
            // ascent is negative, so top minus ascent lies one ascent below the line top, and
            // padding lifts it; the bottom is the descent below the baseline plus padding.
            rect.top = (int) (top - fillPaint.ascent() - padding);
            rect.bottom = (int) (baseline + fillPaint.descent() + padding);
            if (radius > 0) {
                RectF roundRect = new RectF(rect.left, rect.top, rect.right, rect.bottom);
                c.drawRoundRect(roundRect, radius, radius, fillPaint);
            } else
                c.drawRect(rect, fillPaint);
            if (dashPaint != null && dashPath != null) {
                dashPath.reset();
                dashPath.moveTo(rect.left, rect.bottom);
                dashPath.lineTo(rect.right, rect.bottom);
                c.drawPath(dashPath, dashPaint);
            }

            return true;
        }
        return false;
    }
}
