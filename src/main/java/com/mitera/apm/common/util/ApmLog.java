/*
 * Writes debug and error messages to Logcat only while ApmManager's debug flag is on. Long
 * messages are cut into 2000-character slices, each logged with the same tag and throwable. The
 * shorter overloads forward to the three-argument forms, and the two-argument error form logs
 * under this class's own tag.
 */
package com.mitera.apm.common.util;

import android.util.Log;

import com.mitera.apm.ApmManager;

/**
 * 安全且及时地记录日志
 */
public class ApmLog {

    private static final String TAG = ApmLog.toStringSafe("Logger");
    private static final Object LOCK;

    static {
        LOCK = new Object();
    }

    /**
     * String concatenation turns a null message into "null" rather than throwing.
     */
    public static String toStringSafe(String msg) {
        return "" + msg;
    }

    private static boolean isEnabled() {
        return ApmManager.getInstance().isDebug();
    }

    /**
     * 记录一条debug日志
     *
     * @param tag 类标识
     * @param msg 内容
     */
    public static void debug(String tag, String msg) {
        if (isEnabled()) {
            debug(tag, msg, null);
        }
    }

    /**
     * 记录一条debug日志
     *
     * @param tag 类标识
     * @param msg 内容
     * @param tr  异常
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (isEnabled()) {
            // 每次分割2000个字符
            String[] msgList = split(msg);
            if (msgList.length == 1) {
                Log.d(tag, msgList[0], tr);
            } else {
                // The shared lock keeps the slices of one long message consecutive among other
                // long messages sent through this class; single-slice messages skip it.
                synchronized (LOCK) {
                    for (String message : msgList) {
                        Log.d(tag, message, tr);
                    }
                }
            }
        }
    }

    /**
     * 记录一条error日志
     */
    public static void error(String msg, Throwable err) {
        if (isEnabled()) {
            error(TAG, msg, err);
        }
    }

    /**
     * 记录一条error日志
     */
    public static void error(String tag, String msg) {
        if (isEnabled()) {
            error(tag, msg, null);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (isEnabled()) {
            String[] msgList = split(msg);
            if (msgList.length == 1) {
                Log.e(tag, msgList[0], tr);
            } else {
                synchronized (LOCK) {
                    for (String message : msgList) {
                        Log.e(tag, message, tr);
                    }
                }
            }
        }
    }

    // 每次分割2000个字符
    private static String[] split(Object message) {
        // String.valueOf maps a null message to "null", so split never fails on null.
        String msg = String.valueOf(message);
        int length = msg.length();
        // 分割2000为单位
        int sliceCount = length / 2000 + 1;
        // Slices are counted as length / 2000 + 1, the last taking the remainder: a 4500-character
        // message gives 3 slices, [0,2000), [2000,4000) and [4000,4500).
        String[] msgList = new String[sliceCount];
        for (int i = 0; i < sliceCount; i++) {
            int end = i == sliceCount - 1 ? length : (i + 1) * 2000;
            msgList[i] = msg.substring(i * 2000, end);
        }
        return msgList;
    }
}
