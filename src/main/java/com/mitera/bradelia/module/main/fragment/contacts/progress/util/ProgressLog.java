/*
 * Debug logging for progress lists, written at error level and only while the static DEBUG flag is
 * true.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.util;

import android.util.Log;

/**
 * 进度列表相关日志
 */


public class ProgressLog {
    public static boolean DEBUG = false;

    public static void log(String msg) {
        log("progress", msg);
    }

    public static void log(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        Log.e("progress", msg);
    }
}
