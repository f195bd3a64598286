/*
 * Returns "1" on the first call of each calendar day and "0" afterwards, keeping the last day in
 * shared preferences.
 */
package com.mitera.bradelia.utils;

import com.zalsara.lbase.util.SP;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 活跃度：当天第一次启动为 "1"，当天再次启动为 "0"
 */
public class AppActiveUtils {

    private static final String KEY_LAST_ACTIVE_DAY = "com.mitera.bradelia.LAST_ACTIVE_DAY";

    public static String getActiveValue() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String last = SP.get().getString(KEY_LAST_ACTIVE_DAY, "");
        if (today.equals(last)) {
            return "0";
        }
        // Written on the first call, so only the first call of the day sees "1", even within one
        // process; the day follows the device's default time zone.
        SP.get().putString(KEY_LAST_ACTIVE_DAY, today);
        return "1";
    }
}
