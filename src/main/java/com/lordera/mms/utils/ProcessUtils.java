/*
 * Builds StringBuilders that, on threads which called enableReflection, write into one char array
 * cached per thread instead of allocating a new buffer each time. The array is placed into the
 * builder's inherited "value" field by reflection. If that field cannot be found or set,
 * reflection is switched off for every thread, and builders fall back to normal allocation.
 */
package com.lordera.mms.utils;

import java.lang.reflect.Field;

/**
 * 通过反射让 StringBuilder 复用当前线程缓存的 char 缓冲区
 */
public class ProcessUtils {

    public static void enableReflection() {
        reflectionActive.set(true);
    }

    private static boolean isActive() {
        Boolean value = reflectionActive.get();
        return (value != null) ? value.booleanValue() : false;
    }

    private static boolean reflectionEnabled = true;
    private static Field valueField;
    private static ThreadLocal<char[]> bufferCache = new ThreadLocal<char[]>();
    private static ThreadLocal<Boolean> reflectionActive = new ThreadLocal<Boolean>();

    public static StringBuilder newBuilder() {
        return newBuilder(512);
    }

    public static StringBuilder newBuilder(int initialCapacity) {
        // Builders from one reflecting thread share its array, so each builder's contents stay
        // valid only until the next builder from that thread writes; growing past the array's size
        // gives a builder its own copy.
        boolean reflecting = reflectionEnabled && isActive();

        StringBuilder builder = reflecting ? new StringBuilder(0) : new StringBuilder();
        if (reflecting) {
            bindBuffer(builder, initialCapacity);
        }
        return builder;
    }

    private static void bindBuffer(StringBuilder builder, int initialCapacity) {
        try {
            if (valueField == null) {
                try {
                    valueField = StringBuilder.class.getSuperclass().getDeclaredField("value");
                    valueField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    reflectionEnabled = false;
                }
            }
            if (reflectionEnabled) {
                char[] buffer = bufferCache.get();
                // The first caller on a thread sets the array's size, 512 for newBuilder(), and
                // later requests reuse that array whatever capacity they ask for.
                if (buffer == null) {
                    buffer = new char[initialCapacity];
                    bufferCache.set(buffer);
                }
                valueField.set(builder, buffer);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            reflectionEnabled = false;
        }
    }

}
