/*
 * Creates a new PrefsWrapper for the named preferences file on each call.
 */
package com.lordera.prefs;

import android.content.Context;

public class PrefsManager {


    public static PrefsWrapper getPrefs(Context context, String fileName) {
        return new PrefsWrapper(context, fileName);
    }

}
