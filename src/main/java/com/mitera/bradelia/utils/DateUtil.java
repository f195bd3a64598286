/*
 * Static helpers that format millisecond timestamps and durations into strings, split
 * eight-character yyyyMMdd strings into year, month and day, and compare calendars by day or by
 * week. The SimpleDateFormat-based methods use the default locale and time zone and build a new
 * formatter on each call, so no formatter state is shared between threads. formatChineseDate
 * combines getYearFromDate, getMonthFromDate and getDayFromDate with the current year to choose
 * its output form.
 */
package com.mitera.bradelia.utils;

import com.zalsara.lbase.util.LText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 日期工具类
 */

public class DateUtil {
    /**
     * 得到当前公历的年份
     */
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.YEAR);
    }

    // 判断两个日历是否是同一天
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            return false;
        }
        // Day of year repeats every year, so the year must match as well.
        boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean sameMonth = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        return sameYear && sameMonth;
    }

    // 判断两个日历是否是同一周
    public static boolean isSameWeek(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            return false;
        }
        // WEEK_OF_YEAR numbering restarts each year, so both the week number and the year that
        // week belongs to must match; comparing plain YEAR would split a week that spans New Year.
        boolean sameYear = weekYear(cal1) == weekYear(cal2);
        boolean sameMonth = cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR);
        return sameYear && sameMonth;
    }

    // The year the week belongs to, as Calendar.getWeekYear gives it (that needs API 24).
    private static int weekYear(Calendar cal) {
        int week = cal.get(Calendar.WEEK_OF_YEAR);
        boolean january = cal.get(Calendar.MONTH) == Calendar.JANUARY;
        // Example: a late-December day that Calendar places in week 1 gets YEAR + 1, and an
        // early-January day in week 52 or 53 gets YEAR - 1; every other day keeps YEAR.
        return cal.get(Calendar.YEAR) + (january && week >= 52 ? -1 : !january && week == 1 ? 1 : 0);
    }

    // 时间转成字符串
    public static String formatTime(long time, String format) {
        // The pattern uses SimpleDateFormat syntax, and an invalid pattern makes the constructor
        // throw IllegalArgumentException.
        return new SimpleDateFormat(format).format(new Date(time));
    }

    /**
     * 格式化为小时分钟
     */
    public static String formatHourMinute(long milliseconds) {
        return new SimpleDateFormat("HH:mm").format(new Date(milliseconds));
    }

    /**
     * 格式化为分钟
     */
    public static String formatMinute(long milliseconds) {
        // Gives the minute field of the instant in the default time zone, not a total minute
        // count; zero or negative input returns "00" without formatting.
        if (milliseconds > 0) {
            return new SimpleDateFormat("mm").format(new Date(milliseconds));
        } else {
            return "00";
        }
    }

    /**
     * 格式化为秒
     */
    public static String formatSecond(long milliseconds) {
        // Gives the seconds field of the instant, 0 to 59; non-positive input short-circuits to
        // "00".
        if (milliseconds > 0) {
            return new SimpleDateFormat("ss").format(new Date(milliseconds));
        } else {
            return "00";
        }
    }

    /**
     * 获取日期
     *
     * @return 今天 or 日期
     */
    public static String formatDateOrToday(long milliseconds) {
        // Both values are compared with year, month and day, so only the current date yields "今天".
        Date date = new Date();
        // Zero-padded two-digit month and day with no year, used only when the timestamp is not
        // today.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyyMMdd");
        String nowDate = fullDateFormat.format(date);
        String secondDate = fullDateFormat.format(milliseconds);
        return nowDate.equals(secondDate) ? "今天" : simpleDateFormat.format(new Date(milliseconds));
    }

    /**
     * 格式化毫秒为HH:mm:ss
     */
    public static String formatHourMinuteSecond(long milliseconds) {
        // Hours are not capped at 24: 3725000 ms gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s,
        // i.e. "01:02:05", and 90000000 ms gives "25:00:00".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }

    /**
     * 格式化毫秒为mm:ss,超过60分钟取余
     */
    public static String formatMinuteSecondRemainder(long milliseconds) {
        // Whole hours are dropped, so 3725000 ms gives "02:05", the same result as 125000 ms.
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }

    /**
     * 格式化毫秒为mmm:ss
     */
    public static String formatTotalMinuteSecond(long milliseconds) {
        // Minutes keep counting past 59, so 3725000 ms gives "62:05"; %02d pads but never
        // truncates, so three or more digits appear when needed.
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }

    /**
     * 从日期中获取年份
     */
    public static int getYearFromDate(String dateStr) {
        // Only strings that LText.isNumber accepts and that are exactly eight characters long are
        // read; the year is the first four characters, and -1 marks any other input.
        if (LText.isNumber(dateStr) && dateStr.length() == 8) {
            return LText.getInt(dateStr.substring(0, 4));
        }
        return -1;
    }

    /**
     * 从日期中获取月份
     */
    public static int getMonthFromDate(String dateStr) {
        if (LText.isNumber(dateStr) && dateStr.length() == 8) {
            // Reads the characters at indices 4 and 5, with the same checks and -1 result as
            // getYearFromDate.
            return LText.getInt(dateStr.substring(4, 6));
        }
        return -1;
    }

    /**
     * 从日期中获取日期天数
     */
    public static int getDayFromDate(String dateStr) {
        if (LText.isNumber(dateStr) && dateStr.length() == 8) {
            // Reads the characters at indices 6 and 7, with the same checks and -1 result as
            // getYearFromDate.
            return LText.getInt(dateStr.substring(6, 8));
        }
        return -1;
    }

    /**
     * 从日期分析获取星期
     */
    public static String getChineseWeekday(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String[] chineseWeek = {"日", "一", "二", "三", "四", "五", "六"};
        int dayOfWeek = 0;
        Calendar cal = Calendar.getInstance();
        try {
            Date date = sdf.parse(dateStr);
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes an array that
        // starts with Sunday; if parsing failed, the calendar still holds the current time and
        // today's weekday is returned.
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return chineseWeek[dayOfWeek];
    }

    public static String formatChineseDate(String dateStr) {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        Date currentDate = new Date(System.currentTimeMillis());
        c.setTime(currentDate);
        int currentYear = c.get(Calendar.YEAR);
        int year = getYearFromDate(dateStr);
        // A year before the current one gets a year prefix, while the current year or a later one
        // shows only month and day; the ints are concatenated directly, so they carry no zero
        // padding.
        if (year < currentYear) {
            return year + "年" + getMonthFromDate(dateStr) + "月"
                    + getDayFromDate(dateStr) + "日";
        } else {
            return getMonthFromDate(dateStr) + "月" + getDayFromDate(dateStr)
                    + "日";
        }

    }

    public static boolean isToday(int dateInt) {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String nowDate = simpleDateFormat.format(date);
        // The int is compared as its decimal string, so it matches only when it is the full
        // eight-digit yyyyMMdd form of the current date in the default time zone.
        String dealDate = dateInt + "";
        return nowDate.equals(dealDate);
    }

}
