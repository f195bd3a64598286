package com.tencent.bugly.crashreport;

import android.util.Log;

/**
 * Stand-in for Tencent Bugly's log: writes to android.util.Log.
 */
public class BuglyLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
