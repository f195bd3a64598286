/*
 * Null-tolerant map reads, in which a null map behaves like an empty one.
 */
package com.mitera.bradelia.utils;

import java.util.Map;

/**
 * Map 取值：map 为空或没有该键时返回 null
 */
public class MapUtils {

    public static <K, V> V getValue(Map<K, V> map, K key) {
        return map == null ? null : map.get(key);
    }

    public static String getString(Map<String, ?> map, String key) {
        if (map == null) {
            return null;
        }
        Object value = map.get(key);
        // Non-string values become text through String.valueOf; for example, an Integer 5 returns
        // "5", while a stored null returns null.
        return value == null ? null : String.valueOf(value);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
