package com.zhihu.matisse.internal.a;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.InputStream;

/**
 * Stand-in for the matisse photo picker (a customised fork not served by a registry):
 * photo metadata helpers.
 */
public final class d {

    private d() {
    }

    /** Pixel size of the image at uri; (0, 0) when it can't be read. */
    public static Point a(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return new Point(0, 0);
        }
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** File name extension of the uri's last path segment, or null. */
    public static String b(ContentResolver resolver, Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null || name.lastIndexOf('.') < 0) {
            return null;
        }
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
