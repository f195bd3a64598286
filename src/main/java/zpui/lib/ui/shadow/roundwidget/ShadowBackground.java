/*
 * A GradientDrawable whose corner radius is reset on every bounds change to half the shorter side,
 * giving a pill or circle shape.
 */
package zpui.lib.ui.shadow.roundwidget;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/**
 * 圆角按钮背景：圆角半径随边界取短边的一半
 */
public class ShadowBackground extends GradientDrawable {

    /**
     * 正常、按下、禁用三种状态的颜色
     */
    public static ColorStateList createColorStateList(int normal, int pressed, int disabled) {
        // The first matching state wins, so pressed-and-enabled is tested first, then disabled;
        // the empty set matches anything and acts as the fallback.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
        return new ColorStateList(states, new int[]{pressed, disabled, normal});
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        // Example: 200 by 80 bounds give a 40 radius, so both short ends are full semicircles.
        setCornerRadius(Math.min(r.width(), r.height()) / 2f);
    }
}
