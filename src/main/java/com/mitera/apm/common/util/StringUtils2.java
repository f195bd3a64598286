/*
 * Null-safe emptiness check and number parsing.
 */
package com.mitera.apm.common.util;

/**
 * 字符串工具类
 */
public final class StringUtils2 {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 解析失败时返回 0
     */
    public static long toLong(String s) {
        // null, "12a" and values outside the long range all give 0, the same as "0".
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
