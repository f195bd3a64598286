/*
 * Formats Chinese date and duration labels for live sessions.
 */
package com.mitera.bradelia.live.get.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

    public static String formatDate(long unixTime) {
        // Zero means unset and gives an empty string; other values are milliseconds for Date.
        if (unixTime == 0) {
            return "";
        }

        try {
            // E gives the weekday name in the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 (E) HH:mm 开始");
            return sdf.format(new Date(unixTime));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatDuration(int second) {
        if (second < 60) {
            //x秒
            return second + "秒";
        }
        int minute = second / 60;
        if (minute < 60) {
            //x分xx秒
            return minute + "分" + (second % 60) + "秒";
        }
        int hour = minute / 60;
        if (hour > 99) {
            return "99:59:59";
        }
        //xx小时xx分xx秒
        return hour + "小时" + (minute % 60) + "分" + (second - hour * 60 * 60 - minute % 60 * 60) + "秒";
    }

}
