package com.xiaomi.a.a.a;

import android.util.Log;

/**
 * Stand-in for the Xiaomi push SDK logger.
 */
public class c {
    private static final String TAG = "MiPush";

    public static void a(Throwable t) {
        Log.w(TAG, t);
    }

    public static void c(String msg) {
        Log.w(TAG, msg);
    }
}
