/*
 * Renders a drawable into a new ARGB_8888 bitmap of a requested size.
 */
package com.mitera.bradelia.live.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableUtil {

    /** 把 drawable 按给的宽高画到一张位图上 */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // Sizes below 1 become 1 because createBitmap rejects them, e.g. (0, 40) gives a 1x40
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            // This changes the drawable's own bounds, which stay changed after the call.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
