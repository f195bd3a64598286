package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK receiver base: the SDK is absent, so no broadcast carries a
 * push message and the callbacks are only reached when called directly.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** 注册结果 */
    public void a(Context context, MiPushCommandMessage message) {
    }

    /** 命令结果 */
    public void b(Context context, MiPushCommandMessage message) {
    }

    /** 透传消息 */
    public void a(Context context, MiPushMessage message) {
    }

    /** 通知被点击 */
    public void b(Context context, MiPushMessage message) {
    }

    /** 通知到达 */
    public void c(Context context, MiPushMessage message) {
    }
}
