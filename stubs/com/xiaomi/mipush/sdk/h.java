package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK client (not on Maven Central): registers nothing, so no
 * register result reaches PushMessageReceiver; clearing notifications clears this app's ones.
 */
public class h {

    /** 注册 */
    public static void a(Context context, String appId, String appKey) {
    }

    /** 注销 */
    public static void g(Context context) {
    }

    /** 清除通知 */
    public static void n(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
