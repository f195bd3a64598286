package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.e.b_2;

/**
 * Stand-in for the vivo push SDK receiver base: the SDK is absent, so no broadcast carries a
 * registration id or a clicked notification; the callbacks are only reached when called directly.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** 注册号回调 */
    public void a(Context context, String regId) {
    }

    /** 通知点击回调 */
    public void a(Context context, b_2 msg) {
    }
}
