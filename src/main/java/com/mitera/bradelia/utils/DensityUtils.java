/*
 * Converts dp to pixels with the context's display density; at density 2.0, 10 dp becomes 20 px.
 */
package com.mitera.bradelia.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp 换算成像素
 */
public class DensityUtils {

    public static float dp2px(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
