/*
 * Draws a filled rounded rectangle with a small triangular arrow rising from its top edge, behind
 * a FrameLayout's children. Sizes are fixed in dp at construction. The arrow's height is kept in
 * the top padding so children start below the arrow, and setArrowHeight swaps the old height for
 * the new one in that padding. An outline is drawn over the fill only after setStrokeColor gives
 * the stroke paint a width.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 气泡布局：圆角矩形加顶部三角箭头，箭头水平位置由 setArrowPosition 指定（箭头左边缘距左侧的像素）
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float arrowWidth;
    private float arrowHeight;
    private final float radius;
    private float arrowPosition;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2 the arrow is 24px wide and 12px tall, the corners are 8px, and the arrow's
        // left edge is 24px from the left.
        float density = getResources().getDisplayMetrics().density;
        arrowWidth = 12 * density;
        arrowHeight = 6 * density;
        radius = 4 * density;
        arrowPosition = 12 * density;
        paint.setColor(Color.parseColor("#CC000000"));
        // ViewGroups skip onDraw by default; clearing this flag lets the bubble shape be drawn.
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    public void setStrokeColor(int color) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        strokePaint.setColor(color);
        invalidate();
    }

    /**
     * 箭头高度；0 时不画箭头
     */
    public void setArrowHeight(float arrowHeight) {
        // Subtracts the previous height from the top padding before adding the new one, so the
        // caller's own padding is kept; e.g. a caller padding of 8 plus an old height of 12 gives
        // 20, and a new height of 0 brings it back to 8.
        setPadding(getPaddingLeft(), getPaddingTop() - (int) this.arrowHeight + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
        this.arrowHeight = arrowHeight;
        invalidate();
    }

    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The body starts at arrowHeight, which leaves the strip above it for the arrow, whose tip
        // touches y=0.
        rect.set(0, arrowHeight, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        path.moveTo(arrowPosition, arrowHeight);
        path.lineTo(arrowPosition + arrowWidth / 2, 0);
        path.lineTo(arrowPosition + arrowWidth, arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
        // A Paint's stroke width starts at 0, so this is true only after setStrokeColor.
        if (strokePaint.getStrokeWidth() > 0) {
            canvas.drawPath(path, strokePaint);
        }
        super.onDraw(canvas);
    }
}
