package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.app.NotificationManager;

/**
 * Stand-in for the Meizu push SDK manager (not loadable here): registers nothing; clearing
 * notifications clears this app's notifications.
 */
public class PushManager {

    public static void register(Context context, String appId, String appKey) {
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }

    public static void clearNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
