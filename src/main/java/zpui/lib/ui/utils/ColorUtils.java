/*
 * Reads colour values from the current theme.
 */
package zpui.lib.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class ColorUtils {

    /**
     * 主题里颜色属性的值，主题未设置时为 0
     */
    public static int getAttrColor(Context context, int attr) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        // The finally block recycles the array even when reading the colour fails.
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }
}
