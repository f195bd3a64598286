/*
 * Static entry points that forward each call to LevelDataUtil and hold no state, so callers use
 * these names rather than that class directly.
 */
package com.mitera.bradelia.views.wheelview.util;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;
import com.zalsara.lbase.util.LText;

import java.util.List;

/**
 * Final, with only static members.
 */
public final class WheelLevelUtil {

    public static List<LevelBean> getLevels() {
        return LevelDataUtil.buildYearLevels();
    }

    public static List<LevelBean> getAltLevels() {
        return LevelDataUtil.buildYearLevelsWithPresent();
    }

    public static int findIndexByCode(int code, List<LevelBean> levels) {
        return LevelDataUtil.findYearIndex(code, levels);
    }

    public static int findIndexByValue(int value, List<LevelBean> levels) {
        return LevelDataUtil.findMonthIndex(value, levels);
    }

    public static String formatLevelRange(LevelBean start, LevelBean end) {
        return LevelDataUtil.formatYearMonth(start, end);
    }

    /**
     * The string code is parsed to an int with LText.getInt before it is formatted.
     */
    public static String formatLevel(String code) {
        return LevelDataUtil.formatDate(LText.getInt(code));
    }

    public static boolean isSameLevel(String code1, String code2) {
        return LevelDataUtil.isRangeValid(code1, code2);
    }

    public static boolean isValidLevel(String code) {
        return LevelDataUtil.isBeforeNow(code);
    }
}
