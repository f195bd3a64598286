/*
 * Static helpers that derive a comparison id from the current user's uid and format durations
 * given in whole units as seconds or minutes.
 */
package com.mitera.bradelia.live.bluecollar.core;

import android.text.TextUtils;

import com.mitera.bradelia.data.user.UserManager;

import java.util.Locale;

public class BlueCollarUtils {

    public static long getLiveUserId() {
        // Adds 100000000000 to the uid. isLiveUserId compares a string against the decimal form of
        // this sum, and a null string never matches.
        return UserManager.getUid() + 1_0000_0000_00L;
    }

    public static boolean isLiveUserId(String userId) {
        return TextUtils.equals(userId, String.valueOf(getLiveUserId()));
    }

    /**
     * Values below 60 are printed in the seconds form and all others in rounded minutes, so 45
     * prints 45 and 90 prints 2. prefix and suffix become part of the format string, so a % inside
     * them is read as a specifier.
     */
    public static String formatDuration(long duration, String prefix, String suffix) {
        if (duration < 60) {
            return String.format(Locale.getDefault(), prefix + "%d秒" + suffix, roundDuration(duration));
        }
        return String.format(Locale.getDefault(), prefix + "%d分钟" + suffix, roundDuration(duration));
    }

    public static long roundDuration(long duration) {
        if (duration < 60) {
            return Math.round(duration);
        }
        // Rounds half up in float arithmetic. 89 / 60 is about 1.48 and gives 1, while 90 / 60 is
        // 1.5 and gives 2.
        return Math.round(duration / 60F);
    }
}
