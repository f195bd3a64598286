/*
 * Resolves drawables from styled attributes and float values from the theme.
 */
package zpui.lib.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public class ResourceUtils {

    /**
     * 读取属性里引用的 drawable，没有设置时为 null
     */
    public static Drawable getDrawable(Context context, TypedArray typedArray, int index) {
        // A referenced resource is loaded through the context; values that are not references fall
        // back to the TypedArray.
        int resId = typedArray.getResourceId(index, 0);
        if (resId != 0) {
            return ContextCompat.getDrawable(context, resId);
        }
        return typedArray.getDrawable(index);
    }

    /**
     * 主题里浮点属性的值，主题未设置时为 0
     */
    public static float getAttrFloat(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Resolves references, and returns 0 when the theme does not define the attribute.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0f;
        }
        return value.getFloat();
    }
}
