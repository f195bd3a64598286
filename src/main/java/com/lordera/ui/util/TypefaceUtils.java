/*
 * Loads the regular font from the app's assets on the first request and caches it in a static
 * field for every later caller.
 */
package com.lordera.ui.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtils {
    private static Typeface KANZHUN_FONT;

    public static Typeface getKanzhunFont(Context context) {

        if (KANZHUN_FONT == null) {
            KANZHUN_FONT = Typeface.createFromAsset(context.getAssets(), "kanzhun_regular.otf");
        }


        return KANZHUN_FONT;
    }
}
