/*
 * FrameLayout with the same helper-backed corners, shadow and border. Each public setter delegates
 * to the helper, and drawing finishes with the helper's border stroke.
 */
package zpui.lib.ui.shadow.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * 可设圆角、阴影与描边的 FrameLayout
 */
public class ZPUIFrameLayout extends FrameLayout {
    private final ShadowLayoutHelper helper;

    public ZPUIFrameLayout(Context context) {
        this(context, null);
    }

    public ZPUIFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new ShadowLayoutHelper(this);
        // Clears the flag that lets a ViewGroup skip its own drawing.
        setWillNotDraw(false);
    }

    /**
     * @param radius          圆角半径 px
     * @param shadowElevation 阴影高度 px
     * @param shadowAlpha     阴影透明度 0~1
     */
    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        helper.setRadiusAndShadow(radius, shadowElevation, shadowAlpha);
    }

    public void setBorderColor(int color) {
        helper.setBorderColor(color);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The border is stroked last, over any child that reaches the edge.
        helper.drawBorder(canvas);
    }
}
