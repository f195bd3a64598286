/*
 * True only for a non-null Activity that is neither finishing nor destroyed.
 */
package com.mitera.bradelia.utils;

import android.app.Activity;

public class ActivityStateUtils {
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
