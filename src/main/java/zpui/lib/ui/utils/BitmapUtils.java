/*
 * Converts drawables to bitmaps and tints them.
 */
package zpui.lib.ui.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

    /**
     * 按 drawable 的固有尺寸画成位图，没有固有尺寸时为 1x1
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that already has a bitmap returns it as is, without drawing a new one.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report a negative value, which is raised to 1 here.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Resets the drawable's bounds as a side effect of drawing it.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** 给图标着色（保留形状，只换颜色） */
    public static void tint(Drawable drawable, int color) {
        // SRC_IN keeps only the drawable's opaque shape and paints it in the given colour.
        drawable.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
    }
}
