/*
 * Static helper that returns the display width in pixels from the context's resources; it cannot
 * be instantiated.
 */
package com.mitera.bradelia.get.player.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
