/*
 * Drawable that fills its bounds with a solid triangle whose tip points up, down, left or right.
 * The path is rebuilt on every draw from the current bounds, so the shape follows whatever size it
 * is given; alpha and color filter go to the shared paint.
 */
package com.lordera.ui.popup;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 气泡箭头：填满边界的三角形，尖端朝向 direction
 */
public class TriangleDrawable extends Drawable {
    private static final int TOP = 12;
    private static final int BOTTOM = 13;
    private static final int LEFT = 14;

    private final int direction;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    /**
     * @param direction 12 上、13 下、14 左、15 右
     */
    public TriangleDrawable(int direction, int color) {
        this.direction = direction;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        float l = getBounds().left;
        float t = getBounds().top;
        float r = getBounds().right;
        float b = getBounds().bottom;
        path.reset();
        if (direction == TOP) {
            // Tip at the middle of the top edge, base along the bottom edge.
            path.moveTo((l + r) / 2, t);
            path.lineTo(r, b);
            path.lineTo(l, b);
        } else if (direction == BOTTOM) {
            path.moveTo(l, t);
            path.lineTo(r, t);
            path.lineTo((l + r) / 2, b);
        } else if (direction == LEFT) {
            path.moveTo(l, (t + b) / 2);
            path.lineTo(r, t);
            path.lineTo(r, b);
        } else {
            path.moveTo(l, t);
            path.lineTo(r, (t + b) / 2);
            path.lineTo(l, b);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the triangle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
