package com.zalsara.lbase.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 文本工具：判空、比较、数字解析与格式校验
 */
public class LText {

    public static final Pattern WEB_PATTERN = Patterns.WEB_URL;

    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;

    public static final Pattern PHONE_NUMBER = Patterns.PHONE;

    // 中国大陆手机号：1开头的11位数字
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1\\d{10}$");

    private static final Pattern NUMBER_PATTERN = Pattern.compile("^\\d+$");

    /**
     * null 或文本长度为 0；数字等其他类型按其字符串形式判断
     */
    public static boolean empty(Object value) {
        return value == null || String.valueOf(value).length() == 0;
    }

    /**
     * null、空串或 "null"
     */
    public static boolean isEmptyOrNull(String text) {
        return empty(text) || "null".equalsIgnoreCase(text.trim());
    }

    /**
     * 空串或数值为 0（如 "0"）
     */
    public static boolean isEmptyOrZero(String text) {
        return empty(text) || "0".equals(text.trim());
    }

    /**
     * 文本按内容比较，其他类型（如 long 编码）按 equals 比较
     */
    public static boolean equal(Object a, Object b) {
        if (a instanceof CharSequence && b instanceof CharSequence) {
            return TextUtils.equals((CharSequence) a, (CharSequence) b);
        }
        return a == null ? b == null : a.equals(b);
    }

    public static String getDefaultIfEmptyString(String text, String defaultValue) {
        return empty(text) ? defaultValue : text;
    }

    public static String toUpperCase(String text) {
        return text == null ? null : text.toUpperCase(Locale.getDefault());
    }

    /**
     * 解析失败（null、空串、非数字）返回 0
     */
    public static int getInt(Object value) {
        return getInt(value, 0);
    }

    /**
     * 数字直接取 int 值，其余按字符串解析，失败返回 defaultValue
     */
    public static int getInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (empty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(String text) {
        if (empty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double getDouble(String text) {
        if (empty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float getFloat(String text, float defaultValue) {
        if (empty(text)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 仅由数字组成的非空串
     */
    public static boolean isNumber(String text) {
        return !empty(text) && NUMBER_PATTERN.matcher(text).matches();
    }

    public static boolean isMobile(String text) {
        return !empty(text) && MOBILE_PATTERN.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return !empty(text) && EMAIL_PATTERN.matcher(text).matches();
    }

    public static boolean isWebSite(String text) {
        return !empty(text) && WEB_PATTERN.matcher(text).matches();
    }
}
