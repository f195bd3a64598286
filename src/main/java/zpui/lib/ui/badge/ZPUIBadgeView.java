/*
 * Drawable badge added to a target view's overlay, its bounds kept at the target's size by a
 * layout listener. Setters change a field, then refresh invalidates the drawable and the target so
 * the overlay redraws. draw sizes a pill from the number or uses a fixed dot, places it by gravity
 * and offsets, then paints an optional shadow and centered text.
 */
package zpui.lib.ui.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * 角标：红点或数字，画在目标 View 的 overlay 上，不改变目标的布局
 */
public class ZPUIBadgeView extends Drawable {

    private final float density;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    /**
     * A value of 0 is treated as a dot by draw, since only positive values get text.
     */
    private int number = -1; // <0 红点，>0 数字
    private boolean visible;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private float padding;
    private float dotSize;
    private boolean showShadow = true;

    public ZPUIBadgeView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        bgPaint.setColor(0xFFFF3B30);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        padding = 4 * density;
        dotSize = 8 * density;
    }

    public ZPUIBadgeView bindTarget(final View view) {
        target = view;
        view.getOverlay().add(this);
        // Bounds start at the view's current size, which is 0 by 0 before its first layout; the
        // listener updates them later.
        setBounds(0, 0, view.getWidth(), view.getHeight());
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Bounds are local to the target, so only its size matters: r - l by b - t.
                setBounds(0, 0, r - l, b - t);
            }
        });
        return this;
    }

    /**
     * Converts dp to pixels when isDp; e.g. 4 dp at density 2.0 gives 8 px.
     */
    private float px(float value, boolean isDp) {
        return isDp ? value * density : value;
    }

    private void refresh() {
        // Invalidating the target as well asks its overlay to redraw.
        invalidateSelf();
        if (target != null) {
            target.invalidate();
        }
    }

    public ZPUIBadgeView setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        // 0 hides; a negative value shows a dot and a positive one shows the number.
        visible = badgeNumber != 0;
        refresh();
        return this;
    }

    public ZPUIBadgeView showDot() {
        number = -1;
        visible = true;
        refresh();
        return this;
    }

    public ZPUIBadgeView show() {
        visible = true;
        refresh();
        return this;
    }

    public void hide(boolean animate) {
        visible = false;
        refresh();
    }

    public ZPUIBadgeView setBadgeVisible(boolean badgeVisible) {
        visible = badgeVisible;
        refresh();
        return this;
    }

    public ZPUIBadgeView setBadgeGravity(int badgeGravity) {
        gravity = badgeGravity;
        refresh();
        return this;
    }

    public ZPUIBadgeView setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = px(x, isDpValue);
        offsetY = px(y, isDpValue);
        refresh();
        return this;
    }

    public ZPUIBadgeView setBadgePadding(float value, boolean isDpValue) {
        padding = px(value, isDpValue);
        refresh();
        return this;
    }

    public ZPUIBadgeView setBadgeSize(float size, boolean isDpValue) {
        dotSize = px(size, isDpValue);
        refresh();
        return this;
    }

    public ZPUIBadgeView setShowShadow(boolean show) {
        showShadow = show;
        refresh();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        Rect b = getBounds();
        // Values above 99 show as 99+; e.g. 150 draws 99+.
        String text = number > 99 ? "99+" : String.valueOf(number);
        // Numbers get text size plus padding as height; e.g. 10 dp text and 4 dp padding at
        // density 2 give 28 px.
        float h = number > 0 ? textPaint.getTextSize() + padding : dotSize;
        // Width never drops below height, so short text gives a circle; e.g. text measuring 11 px
        // plus 16 px padding is 27, so w stays 28.
        float w = number > 0 ? Math.max(h, textPaint.measureText(text) + padding * 2) : dotSize;
        // Resolves START and END against the target's layout direction, defaulting to LTR without
        // a target.
        int hg = Gravity.getAbsoluteGravity(gravity, target != null ? target.getLayoutDirection() : View.LAYOUT_DIRECTION_LTR);
        float left;
        switch (hg & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = b.left + offsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = b.centerX() - w / 2 + offsetX;
                break;
            // Any other horizontal gravity, none included, pins to the right edge with offsetX
            // moving inward.
            default:
                left = b.right - w - offsetX;
                break;
        }
        float top;
        // Vertical gravity needs no direction resolving; anything but BOTTOM or CENTER_VERTICAL
        // pins to the top.
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = b.bottom - h - offsetY;
                break;
            case Gravity.CENTER_VERTICAL:
                top = b.centerY() - h / 2 + offsetY;
                break;
            default:
                top = b.top + offsetY;
                break;
        }
        if (showShadow) {
            // Set on every draw, so a shadow toggle shows on the next frame: 1 dp blur shifted
            // down half a dp, translucent black.
            bgPaint.setShadowLayer(density, 0, density / 2, 0x33000000);
        } else {
            bgPaint.clearShadowLayer();
        }
        // A corner radius of h/2 rounds the ends fully, giving a circle or a pill.
        canvas.drawRoundRect(new RectF(left, top, left + w, top + h), h / 2, h / 2, bgPaint);
        if (number > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting the mean of ascent and descent centers the glyphs vertically on the
            // pill's middle.
            canvas.drawText(text, left + w / 2, top + h / 2 - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha applies to fill and text, while the color filter touches only the fill.
        bgPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
