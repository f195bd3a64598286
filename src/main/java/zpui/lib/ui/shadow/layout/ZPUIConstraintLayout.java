/*
 * ConstraintLayout that hands corners, shadow and border to a ShadowLayoutHelper it owns. Setters
 * pass straight through to the helper. After the children are drawn, the border is painted on top
 * of them.
 */
package zpui.lib.ui.shadow.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 可设圆角、阴影与描边的 ConstraintLayout
 */
public class ZPUIConstraintLayout extends ConstraintLayout {
    private final ShadowLayoutHelper helper;

    public ZPUIConstraintLayout(Context context) {
        this(context, null);
    }

    public ZPUIConstraintLayout(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor so the helper is created on every construction
        // path.
        this(context, attrs, 0);
    }

    public ZPUIConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Runs after super so the border covers the children's edges instead of being hidden under
        // them.
        helper.drawBorder(canvas);
    }
}
