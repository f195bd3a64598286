package com.tencent.msdk.dns;

import android.util.Log;

/**
 * Stand-in for the HttpDNS SDK logger: info/debug lines only when isDebug, errors always.
 */
final class Logger {
    static boolean isDebug = false;

    private static final String TAG = "MSDKDns";

    static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    static void e(String msg) {
        Log.e(TAG, msg);
    }
}
