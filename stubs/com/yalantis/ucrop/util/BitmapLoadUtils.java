/*
 * Only two helpers are imitated; uCrop's class also decodes and samples bitmaps in the background,
 * and reads orientation with its own EXIF parser.
 */
package com.yalantis.ucrop.util;

import android.content.Context;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;

/**
 * Stand-in for uCrop's BitmapLoadUtils (not on Maven Central): reads the EXIF orientation of an
 * image and turns it into a rotation.
 */
public class BitmapLoadUtils {

    /**
     * @return ExifInterface.ORIENTATION_* 值，读不到时为 ORIENTATION_UNDEFINED
     */
    public static int getExifOrientation(Context context, Uri imageUri) {
        if (imageUri == null) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
        try (InputStream stream = context.getContentResolver().openInputStream(imageUri)) {
            if (stream == null) {
                return ExifInterface.ORIENTATION_UNDEFINED;
            }
            return new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (Exception e) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }

    public static int exifToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }
}
