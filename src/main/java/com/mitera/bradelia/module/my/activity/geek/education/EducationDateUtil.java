package com.mitera.bradelia.module.my.activity.geek.education;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.DateUtil;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育经历日期工具类
 * 统一处理日历数据生成、格式转换、显示文本拼接等逻辑
 */
public final class EducationDateUtil {

    /** 月份列表缓存，全局共享，避免重复创建 */
    private static List<LevelBean> monthCache;

    /**
     * 构建年份数据列表（1990 至当前年，降序）
     * 首尾各插入一条特殊项：-1 和 1989
     *
     * @return 年份级元素列表，每项包含 1-12 月子列表
     */
    public static List<LevelBean> buildYearList() {
        List<LevelBean> yearList = new ArrayList<>();
        int currentYear = DateUtil.getCurrentYear();

        // 顶部特殊项：-1
        yearList.add(createLevel(-1, ""));

        // 中间：降序插入 1990 ~ 当前年
        for (int y = currentYear; y >= 1990; y--) {
            LevelBean yearLevel = new LevelBean(y, String.valueOf(y));
            if (yearLevel.subLevelModeList == null) {
                yearLevel.subLevelModeList = new ArrayList<>();
            }
            yearLevel.subLevelModeList.addAll(buildMonthList());
            yearList.add(yearLevel);
        }

        // 底部特殊项：1989
        yearList.add(createLevel(1989, ""));

        return yearList;
    }

    /**
     * 构建单个特殊年份 level 并添加占位子项
     */
    private static LevelBean createLevel(int code, String name) {
        LevelBean level = new LevelBean(code, name);
        level.subLevelModeList.add(new LevelBean(code, name));
        return level;
    }

    /**
     * 构建月份列表（1-12月），全局共享缓存
     */
    private static List<LevelBean> buildMonthList() {
        if (monthCache == null) {
            monthCache = new ArrayList<>();
            for (int m = 1; m <= 12; m++) {
                String numStr = m < 10 ? "" + m : String.valueOf(m);
                monthCache.add(new LevelBean(m, numStr));
            }
        }
        return monthCache;
    }

    /**
     * 年 + 月 → yyyyMMdd 格式长整型
     * 特殊项转换：1989→19890101, -2→0
     *
     * @param year  年级元素
     * @param month 月级元素
     * @return yyyyMMdd 格式日期编码
     */
    public static long toDateCode(LevelBean year, LevelBean month) {
        StringBuilder sb = new StringBuilder();
        if (year.code == -2) {
            sb.append(0);
        } else if (year.code == 1989) {
            sb.append(19890101);
        } else {
            sb.append(year.code);
            if (month.code < 10) {
                sb.append("");
            }
            sb.append(month.code);
            sb.append("");
        }
        return LText.getLong(sb.toString());
    }

    /**
     * 年 + 月 → 显示文本
     * 特殊项（-2、1989）返回年份名称，其他拼接年与月名称
     *
     * @param year  年级元素
     * @param month 月级元素
     * @return 显示文本
     */
    public static String toDisplayText(LevelBean year, LevelBean month) {
        if (year.code == -2 || year.code == 1989) {
            return year.name;
        }
        return year.name + "" + month.name;
    }

    /**
     * 判断是否为 code == -2 的选项
     *
     * @param level 要判断的元素
     * @return true 表示 code 为 -2
     */
    public static boolean isNoneLevel(LevelBean level) {
        return level.code == -2;
    }

    /**
     * 从 dateCode 提取年份
     * 0 → -2, 19890101 → 1989, 其他 → 前4位
     *
     * @param dateCode yyyyMMdd 格式日期编码
     * @return 年份值
     */
    public static long extractYear(long dateCode) {
        if (dateCode == 0) return -2;
        if (dateCode == 19890101) return 1989;
        String dateText = String.valueOf(dateCode);
        if (dateText.length() >= 4) {
            return LText.getLong(dateText.substring(0, 4));
        }
        return 0;
    }

    /**
     * 从 dateCode 提取月份
     * 0 → -2, 19890101 → 1989, 其他 → 第5-6位
     *
     * @param dateCode yyyyMMdd 格式日期编码
     * @return 月份值
     */
    public static long extractMonth(long dateCode) {
        if (dateCode == 0) return -2;
        if (dateCode == 19890101) return 1989;
        String dateText = String.valueOf(dateCode);
        if (dateText.length() >= 6) {
            return LText.getLong(dateText.substring(4, 6));
        }
        return 0;
    }

    /**
     * 格式化日期显示文本
     * 当前用户 graduate 为 1、2 或 -1 时直接返回固定文本
     * 否则正常格式化（通过 extractYear/extractMonth 兼容19890101）
     *
     * @param date yyyyMMdd 格式日期编码
     * @return 格式化后的日期文本
     */
    public static String formatDate(long date) {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null) {
            GeekInfoBean geekInfo = userBean.geekInfo;
            if (geekInfo != null && (geekInfo.graduate == 1 || geekInfo.graduate == 2 || geekInfo.graduate == -1)) {
                return "";
            }
        }
        if (date != 19890101 && date > 0) {
            long y = extractYear(date);
            long m = extractMonth(date);
            StringBuilder result = new StringBuilder();
            result.append(y).append("");
            if (m < 10) {
                result.append("");
            }
            return result.append(m).toString();
        } else {
            return "";
        }
    }

    /**
     * 判断日期编码是否为零值
     *
     * @param dateCode yyyyMMdd 格式日期编码
     * @return true 表示为零值
     */
    public static boolean isZeroDate(long dateCode) {
        return dateCode == 0;
    }
}
