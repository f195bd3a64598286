/*
 * Builds the year-to-month option trees shown by the date wheels, and converts between those
 * options and numeric yyyyMM dates. Each tree is a list of year entries whose sublevel lists hold
 * the months. Two sentinel codes stand for choices with no real date: -1 for 至今 and 19890101 for
 * 1990以前. The find methods map a stored date back to wheel positions, and the format methods turn
 * a selection or a stored date into a code or display text. The last two methods check a start/end
 * pair, or one month, against the clock.
 */
package com.mitera.bradelia.views.wheelview.date;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.DateUtil;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class LevelDataUtil {

    /**
     * Twelve entries coded 1 to 12 with two-digit labels; for example, month 5 shows as 05.
     */
    private final static List<LevelBean> buildMonthLevels() {
        ArrayList<LevelBean> levelModeList = new ArrayList<LevelBean>();
        for (int i = 1; i < 13; i++) {
            StringBuilder textBuilder = new StringBuilder();
            if(i < 10)
                textBuilder.append(0);
            textBuilder.append(i);

            LevelBean levelMode = new LevelBean(i, textBuilder.toString());
            levelModeList.add(levelMode);
        }
        return levelModeList;
    }

    private static List<LevelBean> buildMonthLevelsToCurrent() {
        ArrayList<LevelBean> levelModeList = new ArrayList<LevelBean>();

        Calendar ca = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding one makes the loop stop at the current month; in
        // May it yields 01 to 05.
        for (int i = 1; i <= ca.get(Calendar.MONTH) + 1; i++) {
            StringBuilder textBuilder = new StringBuilder();
            if (i < 10)
                textBuilder.append(0);
            textBuilder.append(i);

            LevelBean levelMode = new LevelBean(i, textBuilder.toString());
            levelModeList.add(levelMode);
        }
        return levelModeList;
    }

    /**
     * Years run from the current year down to 1990, newest first, each with all twelve months. A
     * final 1990以前 entry follows, and its single sublevel carries the same 19890101 code so the
     * month wheel still has one item.
     */
    public static List<LevelBean> buildYearLevels() {
        ArrayList<LevelBean> levelModeList = new ArrayList<LevelBean>();

        for (int i = DateUtil.getCurrentYear(); i >= 1990; i--) {
            LevelBean yearLevelMode = new LevelBean(i, String.valueOf(i));
            List<LevelBean> monthLevelModeList = buildMonthLevels();
            yearLevelMode.subLevelModeList.addAll(monthLevelModeList);
            levelModeList.add(yearLevelMode);
        }

        LevelBean yearLevelMode = new LevelBean(19890101L, "1990以前");
        yearLevelMode.subLevelModeList.add(new LevelBean(19890101L, "1990以前"));
        levelModeList.add(yearLevelMode);

        return levelModeList;
    }

    public static List<LevelBean> buildRecentYearLevels() {
        ArrayList<LevelBean> levelModeList = new ArrayList<LevelBean>();

        int endYear = DateUtil.getCurrentYear();

        // Unlike buildYearLevels, this list has no pre-1990 entry, and only the current year is
        // cut off at the current month.
        for (int i = endYear; i >= 2000; i--) {
            LevelBean yearLevelMode = new LevelBean(i, String.valueOf(i));
            List<LevelBean> monthLevelModeList = i == endYear ? buildMonthLevelsToCurrent() : buildMonthLevels();
            yearLevelMode.subLevelModeList.addAll(monthLevelModeList);
            levelModeList.add(yearLevelMode);
        }

        return levelModeList;
    }

    public static List<LevelBean> buildYearLevelsWithPresent() {
        ArrayList<LevelBean> levelModeList = new ArrayList<LevelBean>();

        // Puts 至今 first, so index 0 is the present and every entry from buildYearLevels moves down
        // one place.
        LevelBean yearLevelMode = new LevelBean(-1L, "至今");
        yearLevelMode.subLevelModeList.add(new LevelBean(-1L, "至今"));
        levelModeList.add(yearLevelMode);

        levelModeList.addAll(buildYearLevels());
        return levelModeList;
    }
    /**
     * 通过日期匹配与之对应的level
     */
    public static int findYearIndex(int date, List<LevelBean> list) {
        if (date == -1) {
            date = -1;
        } else if (date == 19890101) {
            date = 19890101;
        } else {
            String time = String.valueOf(date);
            // Takes the first four digits as the year; for example, 201805 gives 2018. The two
            // sentinels skip this so they match their own entries, and fewer than four digits
            // gives 0.
            date = time.length() >= 4 ? LText.getInt(time.substring(0, 4)) : 0;
        }
        int listSize = list.size();
        // Returns the position of the first year entry with that code; in the list from
        // buildYearLevels, 2018 sits at the current year minus 2018.
        for (int i = 0; i < listSize; i++) {
            LevelBean level = LList.getElement(list, i);
            if (level != null && level.code == date) {
                return i;
            }
        }
        return date;
    }

    public static int findMonthIndex(int date, List<LevelBean> list) {
        if (date == -1) {
            date = -1;
        } else if (date == 19890101) {
            date = 19890101;
        } else {
            String time = String.valueOf(date);
            // Digits five and six are the month; for example, 201805 gives 5.
            date = time.length() >= 6 ? LText.getInt(time.substring(4, 6)) : 0;
        }
        int listSize = list.size();
        // Returns the month's position inside the first year entry that contains it, not the
        // year's position. Every real year carries all twelve months, so month 5 gives 4, and a
        // sentinel gives 0 when its entry is in the list.
        for (int i = 0; i < listSize; i++) {
            LevelBean level = LList.getElement(list, i);
            if (level != null) {
                for (int j = 0; j < level.subLevelModeList.size(); j++) {
                    LevelBean subLevel = LList.getElement(level.subLevelModeList, j);
                    if (subLevel != null && subLevel.code == date) {
                        return j;
                    }
                }
            }
        }
        return date;
    }

    // 找不到时若首项存在则取首项
    public static int findYearIndexOrFirst(int date, List<LevelBean> list) {
        if (date == -1) {
            date = -1;
        } else if (date == 19890101) {
            date = 19890101;
        } else {
            String time = String.valueOf(date);
            date = time.length() >= 4 ? LText.getInt(time.substring(0, 4)) : 0;
        }
        int listSize = list.size();
        boolean found = false;
        for (int i = 0; i < listSize; i++) {
            LevelBean level = LList.getElement(list, i);
            // On a match, the variable date is reused to hold the found index.
            if (level != null && level.code == date) {
                found = true;
                date = i;
                break;
            }
        }
        if (!found) {
            LevelBean level = LList.getElement(list, 0);
            if (level != null)
                date = 0;
        }
        return date;
    }


    /**
     * 根据dateLevel构造日期数据
     * 年份为“至今”(-1)或“1990以前”(19890101)时直接返回其编码；
     */
    public static String formatYearMonth(LevelBean yearModel, LevelBean monthModel) {
        if (yearModel.code == -1) {
            return String.valueOf(-1);
        } else if (yearModel.code == 19890101) {
            return String.valueOf(19890101);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(yearModel.code);
            // Pads single-digit months; for example, year 2018 with month 5 gives 201805, and
            // month 12 gives 201812.
            if (monthModel.code < 10) {
                builder.append(0);
            }
            builder.append(monthModel.code);
            return builder.toString();
        }
    }

    /**
     * 时间日期显示格式化
     */
    public static String formatDate(long time) {
        if (time == -1) {
            return "至今";
        } else if (time == 19890101) {
            return "1990以前";
        } else {
            StringBuilder builder = new StringBuilder();
            String timeStr = String.valueOf(time);
            // A shorter string keeps only what it has, so 2018 alone shows as 2018 with no dot.
            String year = timeStr.length() >= 4 ? timeStr.substring(0, 4) : "";
            String month = timeStr.length() >= 6 ? timeStr.substring(4, 6) : "";
            // A month of 00 is shown as 01, so 201800 displays as 2018.01.
            if (LText.equal(month, "00")) {
                month = "01";
            }
            if (!LText.empty(year) && !LText.empty(month)) {
                builder.append(year).append(".").append(month);
            } else {
                builder.append(year).append(month);
            }
            return builder.toString();
        }
    }

    /**
     * 时间范围显示格式化
     */
    public static String formatRange(int startTime, int endTime) {
        String startDateStr = formatDate(startTime);
        String endDateStr = formatDate(endTime);

        StringBuilder builder = new StringBuilder();
        // The dash appears only when both ends have text; for example, 201509 and -1 give
        // 2015.09-至今.
        if (!LText.empty(startDateStr) && !LText.empty(endDateStr)) {
            builder.append(startDateStr).append("-").append(endDateStr);
        } else {
            builder.append(startDateStr).append(endDateStr);
        }
        return builder.toString();
    }

    /**
     * 日期选项范围校验
     */
    public static boolean isRangeValid(String start, String end) {
        if (!LText.empty(start) && !LText.empty(end)) {
            // A 1990以前 start or a 至今 end is accepted with no further check. Both strings must
            // still be non-empty.
            if (String.valueOf(19890101).equals(start)) {
                return true;
            } else if (String.valueOf(-1).equals(end)) {
                return true;
            } else {
                // yyyyMM
                if (start.length() >= 4 && end.length() >= 4) {
                    long startYear = Integer.valueOf(start.substring(0, 4)).intValue();
                    long endYear = Integer.valueOf(end.substring(0, 4)).intValue();
                    if (endYear > startYear) {
                        return true;
                    } else if (endYear == startYear) {
                        // Within the same year, both strings need six characters and the end month
                        // may equal the start: 201809 to 201809 passes, while 201809 to 201806
                        // fails. A later end year passes without reading the months.
                        if (start.length() >= 6 && end.length() >= 6) {
                            long startMonth = Integer.valueOf(start.substring(4, 6)).intValue();
                            long endMonth = Integer.valueOf(end.substring(4, 6)).intValue();
                            if (endMonth >= startMonth) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * yyyyMM 不晚于当前月
     */
    public static boolean isBeforeNow(String yearMonth) {
        // Null, or anything shorter than six characters, counts as not later than now.
        boolean before = true;

        if (yearMonth != null && yearMonth.length() >= 6) {
            Integer year = Integer.valueOf(yearMonth.substring(0, 4));
            Integer month = Integer.valueOf(yearMonth.substring(4, 6));
            Calendar ca = Calendar.getInstance();
            if (year > ca.get(Calendar.YEAR)) {
                before = false;
            } else if (year < ca.get(Calendar.YEAR)) {
                before = true;
            } else {
                // MONTH is zero-based, hence the +1; the current month itself still counts as
                // before.
                if (month > ca.get(Calendar.MONTH) + 1) {
                    before = false;
                }
            }
        }

        return before;
    }
}
