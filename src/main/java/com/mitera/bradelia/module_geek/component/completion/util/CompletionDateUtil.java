/*
 * Converts between year and month ints and yyyyMMdd dates whose day is always 01. Invalid or
 * non-positive input gives 0 or an empty string.
 */
package com.mitera.bradelia.module_geek.component.completion.util;

import com.zalsara.lbase.util.LText;

public class CompletionDateUtil {
    public static int getStartYear(String dateStr) {
        // Only 8-character strings are parsed. For example, "20190301" gives 2019 here and 3 from
        // getStartMonth.
        if (LText.empty(dateStr) || dateStr.length() != 8) {
            return 0;
        }
        return LText.getInt(dateStr.substring(0, 4));
    }

    public static int getStartMonth(String dateStr) {
        if (LText.empty(dateStr) || dateStr.length() != 8) {
            return 0;
        }
        return LText.getInt(dateStr.substring(4, 6));
    }

    public static String formatDate(int year, int month) {
        if (year <= 0 || month <= 0) {
            return "";
        }
        // Months below 10 get a leading zero, so (2019, 3) becomes "20190301".
        return year + (month < 10 ? "0" : "") + month + "01";
    }

    public static long toDateLong(int year, int month) {
        if (year <= 0 || month <= 0) {
            return 0;
        }
        return LText.getLong(year + (month < 10 ? "0" : "") + month + "01");
    }

    public static int getYearFromDate(int date) {
        if (date <= 0) {
            return 0;
        }

        String dateStr = String.valueOf(date);
        if (LText.empty(dateStr) || dateStr.length() < 4) {
            return 0;
        }

        // Takes the first four digits, so 20190301 gives 2019.
        return LText.getInt(dateStr.substring(0, 4));
    }

    public static int toYearStartDate(int year) {
        if (year <= 0) {
            return 0;
        }

        // For example, 2019 becomes 20190101.
        return LText.getInt(year + "0101");
    }

}
