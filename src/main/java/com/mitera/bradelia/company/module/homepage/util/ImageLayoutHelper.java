/*
 * Sorts an image into a layout code by its width-to-height ratio; e.g. 400x300 (1.33) gives 1,
 * 100x400 (0.25) gives 2, 300x500 (0.6) gives 3, and 300x300 gives 0.
 */
package com.mitera.bradelia.company.module.homepage.util;

/**
 * 单张图片的版式：0 方图（宽高未知也算），1 横图，2 长图，3 竖图
 */
public class ImageLayoutHelper {

    public static int getImageType(int width, int height) {
        if (width <= 0 || height <= 0) {
            return 0;
        }
        float ratio = (float) width / height;
        if (ratio > 1.3f) {
            return 1;
        } else if (ratio < 1f / 3) {
            return 2;
        } else if (ratio < 0.77f) {
            return 3;
        }
        return 0;
    }
}
