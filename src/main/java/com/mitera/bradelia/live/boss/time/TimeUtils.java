/*
 * Static helpers that turn epoch-millisecond timestamps and counts of seconds into display
 * strings. The date methods create a new SimpleDateFormat on each call, so they share no formatter
 * state, and they use the default time zone. The start-time variants return an empty string for 0.
 * The duration methods split a count into hours, minutes and seconds with integer division and pad
 * fields to two digits where the format shows them.
 */
package com.mitera.bradelia.live.boss.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * 将时间戳转换成时间字符串
     *
     * @param startTime 时间戳
     */
    public static String formatStartDateTime(long startTime) {
        // An empty string is returned both for a zero timestamp and when formatting throws,
        // because strDate is replaced only after format succeeds.
        String strDate = "";
        if (startTime == 0L) {
            return strDate;
        }
        // No locale is passed, so the (E) weekday name follows the default locale.
        try {
            //用来对日期时间字段进行格式化
            //其中MM=月份 dd=几号 (E)=星期几  HH=小时（24小时制） mm=分钟
            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日" + " (E) " + "HH:mm 开始");
            //传入时间戳数据转换成时间类型
            Date date = new Date(startTime);
            //对日期进行格式化
            strDate = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }
    /**
     * 将时间戳转换成时间字符串
     *
     * @param startTime 时间戳
     */
    public static String formatStartDateTimeFull(long startTime) {
        String strDate = "";
        if (startTime == 0L) {
            return strDate;
        }
        try {
            //用来对日期时间字段进行格式化
            //其中yyyy=年份 MM=月份 dd=几号 HH=小时（24小时制） mm=分钟
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日" + "HH:mm开始");
            //传入时间戳数据转换成时间类型
            Date date = new Date(startTime);
            //对日期进行格式化
            strDate = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }
    /**
     * 将秒转换成时分秒
     *
     * @param second 时间（单位秒）
     * @return 如 1小时2分3秒，超过99小时返回 99:59:59
     */
    public static String formatDurationChinese(int second) {
        // Worked example: 3725 gives min 62, then hour 1, min 2 and 3725 - 3600 - 120 = 5 seconds,
        // so "1小时2分5秒"; 125 gives "2分5秒".
        if (second < 60) return second + "秒";
        int min = second / 60;
        String mStr;
        if (min < 60) {
            mStr = min + "分" + second % 60 + "秒";
        } else {
            int hour = min / 60;
            // hour reaches 100 at 360000 seconds, and from there on the fixed clock-style cap is
            // returned instead of the Chinese units.
            if (hour > 99) return "99:59:59";
            min = min % 60;
            mStr = hour + "小时" + min + "分" + (second - hour * 3600 - min * 60) + "秒";
        }
        return mStr;
    }
    /**
     * 将秒转时钟格式
     *
     * @param second 时间（单位秒）
     * @return HH:mm:ss
     */
    public static String formatClockDuration(int second) {
        // Below a minute there is no hour field: 7 gives "00:07" and 42 gives "00:42".
        if (second < 10) return "00:0" + second;
        if (second < 60) return "00:" + second;
        StringBuilder builder = new StringBuilder();
        // Above a minute, the hour field appears only when hours are non-zero, so under an hour
        // the result is mm:ss; for example, 65 gives "01:05".
        int hour = second / 3600;
        second = second - hour * 3600;
        int min = second / 60;
        second = second - min * 60;
        if (hour > 0) {
            if (hour < 10) {
                builder.append("0").append(hour);
            } else {
                builder.append(hour);
            }
            builder.append(":");
        }
        if (min > 0) {
            if (min < 10) {
                builder.append("0").append(min);
            } else {
                builder.append(min);
            }
            builder.append(":");
        }
        // With hours but no minutes, a "00:" minute field is inserted, so 3605 gives "01:00:05".
        if (hour > 0 && min <= 0) {
            builder.append("00:");
        }
        if (second > 0) {
            if (second < 10) {
                builder.append("0").append(second);
            } else {
                builder.append(second);
            }
        }
        // A zero seconds field is written as "00": 3600 gives "01:00:00" and 3660 gives
        // "01:01:00".
        if (hour > 0 && min <= 0 && second <= 0) {
            builder.append("00");
        } else if (min > 0 && second <= 0){
            builder.append("00");
        }
        return builder.toString();
    }

    /**
     * 获取显示月份日期 和 时间
     * **月**日 HH:mm
     */
    public static String formatMonthDayTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        // DateFormat.format(Object) accepts a Number and treats it as milliseconds, so the long
        // can be passed directly.
        return format.format(time);
    }

    /**
     * 获取显示年份和月份日期 和 时间
     * yyyy年**月**日 HH:mm
     */
    public static String formatYearMonthDayTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
        return format.format(time);
    }

    // 获取iso时间
    public static String formatIsoDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(time);
    }

    /**
     * 00:00:00时间转换
     */
    public static String formatElapsedBetween(long startTime, long endTime) {
        int seconds; // 秒
        // The absolute difference is used, so the order of the arguments does not matter, and the
        // milliseconds are truncated to whole seconds.
        if (startTime < endTime) {
            seconds = (int) ((endTime - startTime) / 1000);
        } else {
            seconds = (int) ((startTime - endTime) / 1000);
        }
        // 秒
        int sRemain = seconds % 60;
        // 分钟
        int minutes = seconds / 60;

        // Under a minute the hour and minute fields are fixed at zero, so 7 seconds gives
        // "00:00:07".
        if (minutes <= 0) {
            // 如果只有几秒钟
            if (sRemain < 10) {
                return "00:00:0" + sRemain;
            } else {
                return "00:00:" + sRemain;
            }
        } else {
            int mRemain = minutes % 60;
            // 小时
            int hours = minutes / 60;
            if (hours > 0) {
                // Hours are padded to two digits but not capped: 3725000 ms gives sRemain 5,
                // minutes 62, mRemain 2 and hours 1, so "01:02:05".
                return (hours < 10 ? ("0" + hours + "") : (hours + "")) + ":" + (mRemain < 10 ? ("0" + mRemain + "") : (mRemain + "")) + ":" + (sRemain < 10 ? "0" + sRemain : "" + sRemain);
            } else {
                return "00:" + (mRemain < 10 ? ("0" + mRemain + "") : (mRemain + "")) + ":" + (sRemain < 10 ? "0" + sRemain : "" + sRemain);
            }
        }
    }
}
