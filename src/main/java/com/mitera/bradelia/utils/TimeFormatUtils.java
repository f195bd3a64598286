/*
 * Formats millisecond durations and timestamps as display text, using the CHINA locale.
 */
package com.mitera.bradelia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时长与时刻的显示格式
 */
public class TimeFormatUtils {

    /** 毫秒时长显示为 HH:mm:ss，不足一小时为 mm:ss */
    public static String formatDuration(long millis) {
        // Whole seconds only, clamped at zero: 3725000 ms gives "01:02:05", and 65000 ms gives
        // "01:05".
        long total = Math.max(0, millis / 1000);
        long h = total / 3600, m = total % 3600 / 60, s = total % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** 剩余毫秒显示为「x天x小时x分」，不足一分为「x秒」 */
    public static String formatRemainTime(long millis) {
        long total = Math.max(0, millis / 1000);
        long d = total / 86400, h = total % 86400 / 3600, m = total % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (d > 0) sb.append(d).append("天");
        // A larger unit forces the smaller ones to show even when they are zero, e.g. 86400 s
        // gives "1天0小时0分"; seconds appear only below one minute, as in "45秒".
        if (d > 0 || h > 0) sb.append(h).append("小时");
        if (d > 0 || h > 0 || m > 0) sb.append(m).append("分");
        if (sb.length() == 0) sb.append(total).append("秒");
        return sb.toString();
    }

    public static String format(long time, String pattern) {
        // A new SimpleDateFormat is made per call, so this non-thread-safe class is never shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
