/*
 * Picks the app's external cache directory when external storage is mounted or not removable, and
 * falls back to the internal cache directory when that check fails or getExternalCacheDir returns
 * null.
 */
package com.mitera.apm.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirectory {

    public static File getCacheDirectory(Context context) {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            file = context.getApplicationContext().getExternalCacheDir();
        }
        if (file == null) {
            file = context.getApplicationContext().getCacheDir();
        }
        return file;
    }
}
