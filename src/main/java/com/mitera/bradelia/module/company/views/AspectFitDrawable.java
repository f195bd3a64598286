/*
 * Wraps another drawable so that it is scaled uniformly to cover this drawable's bounds, centered,
 * with any overflow cut off when drawing. Each bounds change becomes scaled bounds for the wrapped
 * drawable, drawing clips to this drawable's own bounds, and alpha, color filter and opacity pass
 * straight through to the wrapped one.
 */
package com.mitera.bradelia.module.company.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class AspectFitDrawable extends Drawable {

    private final Drawable wrapped;

    public AspectFitDrawable(Drawable wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void setBounds(Rect bounds) {
        // Forwards to the int overload below,
        // so both entry points resize the wrapped drawable.
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        RectF source = new RectF(
                0f, 0f,
                wrapped.getIntrinsicWidth(),
                wrapped.getIntrinsicHeight()
        );

        RectF target = new RectF(left, top, right, bottom);

        Matrix matrix = new Matrix();
        // Maps the bounds into the intrinsic rect with a uniform CENTER fit; inverting it below
        // enlarges the intrinsic rect to cover the bounds instead. Example: intrinsic 100x50 into
        // bounds 0,0,200,200 gives scale 0.25 and x offset 25, so the inverse maps the source to
        // -100,0,300,200.
        matrix.setRectToRect(target, source, Matrix.ScaleToFit.CENTER);

        Matrix inverse = new Matrix();
        matrix.invert(inverse);

        inverse.mapRect(source);

        wrapped.setBounds(
                Math.round(source.left),
                Math.round(source.top),
                Math.round(source.right),
                Math.round(source.bottom)
        );

        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Clipping hides the parts of the wrapped drawable that extend past the bounds, such as
        // the -100 and 300 edges in the example above.
        canvas.clipRect(getBounds());

        wrapped.draw(canvas);

        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public ConstantState getConstantState() {
        return new ConstantState() {
            @Override
            public Drawable newDrawable() {
                // Hands back this same instance, so anything built from this state shares its
                // bounds and wrapped drawable.
                return AspectFitDrawable.this;
            }

            @Override
            public int getChangingConfigurations() {
                return 0;
            }
        };
    }
}
