/*
 * Builds the option tree for education dates, in which each start year lists the end years the
 * chosen degree allows. It also converts between combined year codes and wheel positions or
 * display text. buildLevels calls buildExperienceYears once per start year, and the index finders
 * rebuild or scan those lists. combineYearCode packs a start year and an end year into one int,
 * whose digits the finders and the formatter take apart again. 1989 is the sentinel for 1990以前.
 */
package com.mitera.bradelia.views.wheelview.eduexp;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.DateUtil;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育经历日期选择
 */

public final class EducateExpUtil {
    /**
     * 各学历的可选年限
     */
    public static enum EducateExperience {
        /**
         * The first number is the degree code that buildExperienceYears compares against. The
         * array holds the shortest and longest study lengths, in years, which are added to the
         * start year.
         */
        JUNIOR(209, "初中及以下", new int[]{1, 6}),
        TECHNICAL(208, "中专/中技", new int[]{1, 5}),
        High(206, "高中", new int[]{1, 6}),
        Junior(202, "大专", new int[]{1, 5}),
        University(203, "本科", new int[]{1, 8}),
        Master(204, "硕士", new int[]{1, 5}),
        Doctor(205, "博士", new int[]{1, 8});

        public int index;
        private String educateStage;

        /**
         * 修业年限
         */
        private int[] yearLimit;

        private EducateExperience(int index, String educateStage, int[] yearLimit) {
            this.index = index;
            this.educateStage = educateStage;
            this.yearLimit = yearLimit;
        }
    }

    public static List<LevelBean> buildLevels(int educateIndex) {
        ArrayList<LevelBean> levelModeList = new ArrayList<LevelBean>();

        // Start years run from the current year down to 1990. A 1990以前 entry coded 1989 follows,
        // with one sublevel of the same code; the plain date lists use 19890101 instead.
        for (int i = DateUtil.getCurrentYear(); i >= 1990; i--) {
            LevelBean yearLevelMode = new LevelBean(i, String.valueOf(i));
            List<LevelBean> monthLevelModeList = buildExperienceYears(educateIndex, i);
            yearLevelMode.subLevelModeList.addAll(monthLevelModeList);
            levelModeList.add(yearLevelMode);
        }

        LevelBean yearLevelMode = new LevelBean(1989L, "1990以前");
        yearLevelMode.subLevelModeList.add(new LevelBean(1989L, "1990以前"));
        levelModeList.add(yearLevelMode);

        return levelModeList;
    }

    private static List<LevelBean> buildExperienceYears(int educateIndex, int baseYear) {
        ArrayList<LevelBean> levelModeList = new ArrayList<LevelBean>();

        for (EducateExperience educateExp : EducateExperience.values()) {
            if (educateExp.index == educateIndex && educateExp.yearLimit.length >= 2) {
                int start = educateExp.yearLimit[0];
                int end = educateExp.yearLimit[1];
                // End years are listed latest first; for example, University with start year 2015
                // gives 2023 down to 2016.
                for (int i = end; i >= start; i--) {
                    int value = baseYear + i;
                    LevelBean monthLevel = new LevelBean(value, String.valueOf(value));
                    levelModeList.add(monthLevel);
                }
                break;
            }
        }

        // 非预设学历（或预设中未获取可选学历年份）
        if (LList.isEmpty(levelModeList)) {
            // The fallback offsets 0 to 9 run ascending, so an unknown degree starting in 2015
            // gives 2015 to 2024, including the start year itself.
            for (int i = 0; i < 10; i++) {
                int value = baseYear + i;
                LevelBean monthLevel = new LevelBean(value, String.valueOf(value));
                levelModeList.add(monthLevel);
            }
        }

        return levelModeList;
    }

    /**
     * 通过日期匹配与之对应的level
     *
     * @param date 以年份开头的日期值
     */
    public static int findLevelIndex(int date, int educateIndex) {
        String time = String.valueOf(date);
        // Any value whose text begins with 1989 maps to the sentinel, so 19891993 selects 1990以前.
        // Otherwise the first four digits are the start year; for example, 20152019 gives 2015.
        if (time.startsWith(String.valueOf(1989))) {
            date = 1989;
        } else if (time.length() >= 4) {
            date = LText.getInt(time.substring(0, 4));
        } else {
            date = 0;
        }

        List<LevelBean> levelModeList = buildLevels(educateIndex);
        int listSize = levelModeList.size();
        // The whole tree is rebuilt on each call. A year not found in it, including the 0 from a
        // short value, falls back to index 0, the current year.
        for (int i = 0; i < listSize; i++) {
            LevelBean level = LList.getElement(levelModeList, i);
            if (level != null && level.code == date) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 通过日期匹配与之对应的sublevel
     * 找不到则按修业时间倒数算
     */
    public static int findIndexWithOffset(int date, List<LevelBean> dataList, int trailingCount) {
        int listSize = LList.getCount(dataList);
        String time = String.valueOf(date);
        // A value of eight or more digits is read as a combined code, and its fifth to eighth
        // digits, the end year, are matched; for example, 20152019 looks for 2019.
        if (time.length() >= 8) {
            date = Integer.valueOf(time.substring(4, 8));
        }

        for (int i = 0; i < listSize; i++) {
            LevelBean level = LList.getElement(dataList, i);
            if (level != null && level.code == date)
                return i;
        }

        // 找不到则按倒数尾巴算
        int mayPos = listSize - trailingCount;
        return mayPos >= 0 ? mayPos : 0;
    }


    /**
     * 组合教育时间（年份）
     * 取两个日期的前4位依次拼接
     */
    public static int combineYearCode(int dateArg1, int dateArg2) {
        String startTime = String.valueOf(dateArg1);
        String endTime = String.valueOf(dateArg2);

        StringBuilder builder = new StringBuilder();
        if (startTime.length() >= 4) {
            builder.append(startTime.substring(0, 4));
        } else {
            builder.append(startTime);
        }
        if (endTime.length() >= 4) {
            builder.append(endTime.substring(0, 4));
        } else {
            builder.append(endTime);
        }

        // For example, 2015 and 2019 give 20152019. A part shorter than four characters is
        // appended whole, so the joined text must still parse as an int, or Integer.valueOf
        // throws.
        return Integer.valueOf(builder.toString());
    }

    public static String formatYearRange(int dateArg1, int dateArg2) {
        String startTime = String.valueOf(dateArg1);
        String endTime = String.valueOf(dateArg2);

        // 前4位开始时间年毕业结束时间年
        int start = startTime.length() >= 4 ? LText.getInt(startTime.substring(0, 4)) : dateArg1;
        int end = dateArg2;
        if (endTime.length() >= 4) {
            String value = endTime.substring(0, 4);
            if (LText.equal(value, "00"))
                value = "01";
            end = LText.getInt(value);
        }

        // 1989 on either side shows as 1990以前. A start of zero or below is dropped, while an end
        // of zero or below, such as -1, shows as 至今; for example, 2015 and -1 give 2015-至今.
        String startFmt = start == 1989 ? "1990以前" : "";
        if (LText.empty(startFmt) && start > 0)
            startFmt = String.valueOf(start);

        String endFmt = end == 1989 ? "1990以前" : "";
        if (LText.empty(endFmt)) {
            if (end > 0)
                endFmt = String.valueOf(end);
            else
                endFmt = "至今";
        }

        StringBuilder builder = new StringBuilder();

        if (!LText.empty(startFmt) && !LText.empty(endFmt)) {
            builder.append(startFmt).append("-").append(endFmt);
        } else {
            builder.append(startFmt).append(endFmt);
        }

        return builder.toString();
    }
}
