/*
 * Wraps a File as a content Uri through FileProvider; the authority comes from a string resource
 * and must match a provider declared in the manifest.
 */
package com.mitera.bradelia.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.mitera.bradelia.R;

import java.io.File;

/**
 * 文件转成可分享给其他应用的 content Uri（FileProvider）
 */
public class FileUriUtils {

    public static Uri getUriForFile(Context context, File file) {
        // FileProvider throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        return FileProvider.getUriForFile(context, context.getString(R.string.string_fileprovider_authority), file);
    }
}
