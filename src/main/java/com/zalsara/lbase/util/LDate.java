/*
 * Formats timestamps and elapsed durations as text and compares timestamps with the current day.
 * The getAll methods turn a millisecond difference into whole years, 30-day months, days, hours,
 * minutes or seconds by truncating division, and the getTimeAgo variants report the largest
 * nonzero unit as a Chinese relative label. The calendar predicates compare now with a timestamp
 * field by field in the default zone, and getTimeAgo3 chains them to pick a display pattern.
 */
package com.zalsara.lbase.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class LDate {

    private final static String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss SSS";

    @SuppressWarnings("unused")
    public static final String getDate() {
        return getDate(DEFAULT_FORMAT);
    }

    public static final String getDate(String format) {
        return getDate(System.currentTimeMillis(), format);
    }

    public static final String getDate(long timeMillis, String format) {
        // The sign is dropped, so a negative input formats the same instant as its positive
        // counterpart.
        long currentTimeMillis = Math.abs(timeMillis);
        // The calendar is set to GMT+8, but getTime() yields a plain instant and the formatter
        // below uses the default zone, so the printed fields follow the default zone.
        Calendar caledarInstance = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        caledarInstance.setTimeInMillis(currentTimeMillis);
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(caledarInstance.getTime());
    }

    /**
     * 将时间差转换为指定的日期格式
     *
     * @param timeMillis
     * @return
     */
    public static final String getTime(long timeMillis) {
        return getTime(timeMillis, DEFAULT_FORMAT);
    }

    public static final String getTime(long timeMillis, String format) {
        long currentTimeMillis = Math.abs(timeMillis);
        long startTimeMillis = 0;
        try {
            // Parsing 1970 yields midnight of 1 January 1970 in the default zone, which is minus
            // the zone offset; adding it makes the default-zone formatter show the duration
            // counted from 1970-01-01 00:00:00.
            startTimeMillis = new SimpleDateFormat("yyyy").parse("1970").getTime();
        } catch (ParseException e) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        // Example: 90,061,000 ms (1 day, 1 h, 1 min, 1 s) with the default pattern prints
        // 1970-01-02 01:01:01 000, so whole days appear in the day field rather than as hours.
        Date date = new Date(currentTimeMillis + startTimeMillis);
        return formatter.format(date);
    }

    /**
     * 时间差(年)
     *
     * @param timeMillis
     * @return
     */
    @SuppressWarnings("unused")
    public static final long getAllYear(long timeMillis) {
        // A fixed 365-day year; the int product of the first four factors is 86,400,000, which
        // fits before the long 365 widens the result.
        return timeMillis / (24 * 60 * 60 * 1000 * 365L);
    }

    /**
     * 时间差(月)
     *
     * @param timeMillis
     * @return
     */
    @SuppressWarnings("unused")
    public static final long getAllMonth(long timeMillis) {
        // Months are counted as 30 days, so 59 days gives 1 and 60 days gives 2.
        return (timeMillis / (24 * 60 * 60 * 1000)) / 30;
    }

    /**
     * 时间差(天)
     *
     * @param timeMillis
     * @return
     */
    public static final long getAllDay(long timeMillis) {
        return timeMillis / (24 * 60 * 60 * 1000);
    }

    /**
     * 时间差(时)
     *
     * @param timeMillis
     * @return
     */
    @SuppressWarnings("unused")
    public static final long getAllHour(long timeMillis) {
        return timeMillis / (60 * 60 * 1000);
    }

    /**
     * 时间差(分)
     *
     * @param timeMillis
     * @return
     */
    public static final long getAllMinute(long timeMillis) {
        return timeMillis / (60 * 1000);
    }

    /**
     * 时间差(秒)
     *
     * @param timeMillis
     * @return
     */
    public static final long getAllSecond(long timeMillis) {
        return timeMillis / 1000;
    }

    /**
     * 获取几分钟、几小时前，超过一天的按日期显示
     *
     * @param publishTime
     * @return
     */
    @SuppressWarnings({"unused", "deprecation"})
    public static String getTimeAgo(long publishTime) {
        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - publishTime;
        // A difference of 24 hours or more shows the calendar date; a future timestamp makes every
        // unit zero or negative, so the result is 刚刚.
        long diffDay = getAllDay(diffMillis);
        if (diffDay > 0) {
            return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(publishTime);
        } else {
            long diffHour = getAllHour(diffMillis);
            if (diffHour > 0) {
                // Example: 3,700,000 ms is 0 days and 1 hour, giving 1小时前; anything under one
                // minute falls through to 刚刚.
                return diffHour + "小时前";
            } else {
                long diffMinute = getAllMinute(diffMillis);
                if (diffMinute > 0) {
                    return diffMinute + "分钟前";
                } else {
                    return "刚刚";
                }
            }
        }
    }

    /**
     * 获取几秒、分钟、小时、天、月、年前<br/>
     *
     * @param commentTime
     * @return
     */
    public static final String getTimeAgo2(long commentTime) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - commentTime;
        // 年
        long year = getAllYear(diffTime);
        if (year > 0) {
            return year + "年前";
        }
        // 月
        long month = getAllMonth(diffTime);
        if (month > 0) {
            return month + "个月前";
        }
        // 日
        long day = getAllDay(diffTime);
        if (day > 0) {
            // day counts whole 24-hour periods, not calendar dates, so 30 hours ago is day 1 and
            // labelled 昨天 even if the timestamp falls two calendar dates back.
            if (day == 1) {
                // The absolute timestamp is formatted directly, so the HH:mm comes out in the
                // default zone.
                return "昨天" + getTimeInPattern(commentTime, "HH:mm");
            } else if (day == 2) {
                return "前天" + getTimeInPattern(commentTime, "HH:mm");
            } else {
                return getTimeInPattern(commentTime, "yyyy-MM-dd HH:mm");
            }
        }
        // 时
        long hour = getAllHour(diffTime);
        if (hour > 0) {
            return hour + "小时前";
        }
        // 分
        long minute = getAllMinute(diffTime);
        if (minute > 0) {
            return minute + "分钟前";
        }
        // 秒
        long second = getAllSecond(diffTime);
        if (second > 0) {
            return second + "秒前";
        }
        return "刚刚";
    }

    public static String getTimeAgo3(long publishTime) {
        // Earlier years show year and month, earlier days of this year show month and day, and
        // today shows hours and minutes; only a timestamp after today reaches the full millisecond
        // pattern.
        if (isBeforeThisYear(publishTime)) {
            return getTimeInPattern(publishTime, "yyyy.MM");
        } else {
            if (isBeforeToday(publishTime)) {
                return getTimeInPattern(publishTime, "MM.dd");
            } else {
                if (isToday(publishTime)) {
                    return getTimeInPattern(publishTime, "HH:mm");
                } else {
                    return getTimeInPattern(publishTime, "yyyy-MM-dd HH:mm:ss SSS");
                }
            }
        }
    }

    /**
     * 以指定格式pattern和指定时间戳publishTime，生成日期字符串
     *
     * @return
     */
    private static String getTimeInPattern(long publishTime, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(publishTime));
    }

    // 是否是当年之前，注意：Calendar利用系统时间，构造实例
    public static boolean isBeforeThisYear(long publishTime) {
        Calendar nowCal = Calendar.getInstance(Locale.getDefault());
        nowCal.setTime(new Date(System.currentTimeMillis()));
        Calendar publishCal = Calendar.getInstance(Locale.getDefault());
        publishCal.setTime(new Date(publishTime));
        // 这里取"年"
        int nowYear = nowCal.get(Calendar.YEAR);
        int pubYear = publishCal.get(Calendar.YEAR);
        // Only the year numbers are compared, so the last moment of the previous year already
        // counts as before this year.
        return nowYear > pubYear;
    }

    // 是否是今天之前
    public static boolean isBeforeToday(long publishTime) {
        Calendar nowCal = Calendar.getInstance(Locale.getDefault());
        nowCal.setTime(new Date(System.currentTimeMillis()));
        Calendar publishCal = Calendar.getInstance(Locale.getDefault());
        publishCal.setTime(new Date(publishTime));
        int nowYear = nowCal.get(Calendar.YEAR);
        int pubYear = publishCal.get(Calendar.YEAR);

        int nowDOY = nowCal.get(Calendar.DAY_OF_YEAR);
        int pubDOY = publishCal.get(Calendar.DAY_OF_YEAR);

        boolean value = false;
        // Checking the year before the day of year covers earlier years whose day number is
        // larger, such as day 360 of last year against day 5 of this year.
        if (nowYear > pubYear || (nowYear == pubYear && nowDOY > pubDOY)) {
            value = true;
        }
        return value;
    }

    // 是否是今天
    public static final boolean isToday(long publishTime) {
        Calendar nowCal = Calendar.getInstance(Locale.getDefault());
        nowCal.setTime(new Date(System.currentTimeMillis()));
        Calendar publishCal = Calendar.getInstance(Locale.getDefault());
        publishCal.setTime(new Date(publishTime));
        // Month, year and day of month must all match for the timestamp to fall on today in the
        // default zone.
        if (nowCal.get(Calendar.MONTH) != publishCal.get(Calendar.MONTH)) {
            return false;
        }
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return false;
        }
        if (nowCal.get(Calendar.DATE) != publishCal.get(Calendar.DATE)) {
            return false;
        }
        return true;
    }

    public static boolean isYesterday(long publishTime) {
        Calendar nowCal = Calendar.getInstance(Locale.getDefault());
        // 减去一天，从当前时间过渡到昨天
        final int stepTime = -1;
        nowCal.setTime(new Date(System.currentTimeMillis()));
        // add carries into the other fields, so on the first day of a year the shifted calendar
        // lands on the last day of the previous year before the same three-field comparison.
        nowCal.add(Calendar.DAY_OF_YEAR, stepTime);

        Calendar publishCal = Calendar.getInstance(Locale.getDefault());
        publishCal.setTime(new Date(publishTime));
        if (nowCal.get(Calendar.MONTH) != publishCal.get(Calendar.MONTH)) {
            return false;
        }
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return false;
        }
        if (nowCal.get(Calendar.DATE) != publishCal.get(Calendar.DATE)) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unused")
    public static long stringToLong(String strDate, String format) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date date = null;
            date = formatter.parse(strDate);
            return date.getTime();
        } catch (Throwable e) {
            // Any failure, including a null or malformed string, returns the current time instead
            // of throwing, so callers cannot tell a parse error from now.
            return System.currentTimeMillis();
        }
    }

    public static boolean isBetweenTwoTime(String begin, String end, String src) {
        // All three strings are parsed as times of day on the same base date, so only clock times
        // are compared.
        java.text.DateFormat df = new java.text.SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        Date date;
        try {
            Date beginTime = df.parse(begin);
            Date endTime = df.parse(end);
            date = df.parse(src);
            if (date.getTime() == beginTime.getTime() || date.getTime() == endTime.getTime()) {// 等于开始时间或结束时间
                return true;
            }
            Calendar d = Calendar.getInstance();
            d.setTime(date);
            Calendar begint = Calendar.getInstance();
            begint.setTime(beginTime);
            Calendar endt = Calendar.getInstance();
            endt.setTime(endTime);
            if (begint.before(endt)) {
                // Ordinary range, strictly between the endpoints: 09:00:00 to 17:00:00 accepts
                // 12:00:00 and rejects 18:00:00.
                return d.after(begint) && d.before(endt);
            }
            // 区间跨越午夜时，晚于开始时间或早于结束时间即视为在区间内
            if (d.after(begint)) {
                return true;
            } else if (d.before(endt)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            // A string not in HH:mm:ss form prints the stack trace and yields false.
            e.printStackTrace();
            return false;
        }
    }
}
