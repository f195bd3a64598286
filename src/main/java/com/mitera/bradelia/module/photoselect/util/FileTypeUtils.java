/*
 * Inspects image files. getFileType reads the first bytes of a file to name its format, and
 * getImageWidth decodes only the bounds to get the original width and height. getImageHeight
 * passes those bounds through getImageSize to get the thumbnail size. Sizes travel as the
 * immutable ImageSize pair.
 */
package com.mitera.bradelia.module.photoselect.util;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片文件类型与尺寸工具
 */
public class FileTypeUtils {

    /** 聊天缩略图显示的最大边长(px) */
    private static final int MAX_DISPLAY = 360;
    private static final int MIN_DISPLAY = 120;

    public static class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * 按文件头判断类型，返回 "jpg" "png" "gif" "webp" "bmp"，未知为 null
     */
    public static String getFileType(String path) {
        if (path == null) return null;
        byte[] head = new byte[12];
        int n;
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            // One read of up to 12 bytes; n is how many arrived. It is -1 for an empty file, which
            // fails every check below and returns null.
            n = in.read(head);
        } catch (java.io.IOException e) {
            return null;
        }
        if (n >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) return "jpg";
        if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') return "png";
        if (n >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') return "gif";
        // Only bytes 0, 1, 8 and 9 are compared, but all 12 bytes must have been read.
        if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[8] == 'W' && head[9] == 'E') return "webp";
        if (n >= 2 && head[0] == 'B' && head[1] == 'M') return "bmp";
        return null;
    }

    /** 原图尺寸 */
    public static ImageSize getImageWidth(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // When decoding fails the bounds come back negative; they are clamped to 0 so that
        // getImageSize falls back to its default square.
        return new ImageSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** 缩略图尺寸 */
    public static ImageSize getImageHeight(File file) {
        ImageSize size = getImageWidth(file);
        return getImageSize(size.getWidth(), size.getHeight());
    }

    /**
     * 按原图宽高计算显示尺寸：长边不超过 MAX_DISPLAY，短边不小于 MIN_DISPLAY，保持比例
     */
    public static ImageSize getImageSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return new ImageSize(MAX_DISPLAY, MAX_DISPLAY);
        }
        // Example: 1080x720 gives scale 1/3 and 360x240. 2000x100 gives 360 by 18, which is raised
        // to 120, so the ratio is not kept when the short side is clamped. 50x80 is never enlarged
        // and becomes 120x120.
        float scale = Math.min(1f, (float) MAX_DISPLAY / Math.max(width, height));
        int w = Math.max(MIN_DISPLAY, Math.round(width * scale));
        int h = Math.max(MIN_DISPLAY, Math.round(height * scale));
        return new ImageSize(Math.min(w, MAX_DISPLAY), Math.min(h, MAX_DISPLAY));
    }

}
