/*
 * Resizes a bitmap to a target height while keeping its aspect ratio.
 */
package com.lordera.util;

import android.graphics.Bitmap;

/**
 * 位图按高度等比缩放
 */
public class BitmapHelper {

    public static Bitmap scale(Bitmap bitmap, int height) {
        if (bitmap == null || bitmap.getHeight() <= 0 || height <= 0 || bitmap.getHeight() == height) {
            return bitmap;
        }
        // For example, 400x200 scaled to height 100 gives width round(400*0.5)=200. A very narrow
        // image is held at width 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * (height / (float) bitmap.getHeight())));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
