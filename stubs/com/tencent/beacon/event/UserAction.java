package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Tencent Beacon analytics SDK (its collection server can't be reached here):
 * events are written to the log only.
 */
public class UserAction {

    private static String appKey;

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static boolean initUserAction(Context context) {
        return true;
    }

    public static boolean onUserAction(String eventName, boolean isSucceed, long elapse, long size,
                                       Map<String, String> params, boolean isRealTime) {
        Log.d("UserAction", eventName + " appKey=" + appKey + " ok=" + isSucceed + " elapse=" + elapse);
        return true;
    }
}
