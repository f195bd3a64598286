package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Tencent Bugly crash report (no report server here): caught exceptions are written
 * to the log together with the user data put so far.
 */
public class CrashReport {

    private static final Map<String, String> userData = new LinkedHashMap<>();

    public static synchronized void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static synchronized void postCatchedException(Throwable thr) {
        Log.e("CrashReport", "caught exception, user data " + userData, thr);
    }
}
