/*
 * Gives a view rounded corners, an elevation shadow and an optional stroke border.
 * setRadiusAndShadow installs an outline provider and sets clipping and elevation. The owning
 * layout calls drawBorder after its children have been drawn. The radius field is shared by the
 * outline and the border, so both use the same corners.
 */
package zpui.lib.ui.shadow.layout;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角、阴影与描边，供 ZPUI*Layout 共用
 */
class ShadowLayoutHelper {
    private final View owner;
    private int radius;
    private float shadowAlpha = 1f;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF borderRect = new RectF();

    ShadowLayoutHelper(View owner) {
        this.owner = owner;
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is one density unit wide, but never below 1 pixel.
        borderPaint.setStrokeWidth(Math.max(1f, owner.getResources().getDisplayMetrics().density));
        // Colour 0 switches the border off until setBorderColor sets another colour.
        borderPaint.setColor(0);
    }

    void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        this.radius = radius;
        this.shadowAlpha = shadowAlpha;
        owner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    // Reads the helper's fields at outline time, so values from a later call take
                    // effect. Zero-sized views get no outline.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ShadowLayoutHelper.this.radius);
                    outline.setAlpha(ShadowLayoutHelper.this.shadowAlpha);
                }
            }
        });
        // Clips children only when there are rounded corners to clip to.
        owner.setClipToOutline(radius > 0);
        owner.setElevation(shadowElevation);
        owner.invalidateOutline();
        owner.invalidate();
    }

    void setBorderColor(int color) {
        borderPaint.setColor(color);
        owner.invalidate();
    }

    void drawBorder(Canvas canvas) {
        if (borderPaint.getColor() == 0) {
            return;
        }
        // Insets the rectangle by half the stroke so the whole line stays inside the view.
        // Example: a 3px stroke is inset 1.5px on each side.
        float half = borderPaint.getStrokeWidth() / 2;
        borderRect.set(half, half, owner.getWidth() - half, owner.getHeight() - half);
        canvas.drawRoundRect(borderRect, radius, radius, borderPaint);
    }
}
