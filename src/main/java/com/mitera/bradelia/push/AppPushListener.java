/*
 * Turns push events into user-visible actions: pass-through text becomes a notification, and
 * extras from an opened notification relaunch the app's own launch activity carrying those extras.
 */
package com.mitera.bradelia.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.utils.DeviceInfoUtil2;

import java.util.Map;

/**
 * App 交给 PushCenter 的推送监听：透传消息像聊天的推送文字一样发通知（bosszp:// 开头的文字即点击后打开的地址）；
 * 点开通知带来的附加字段交给启动页（它读 fromId 与跳转地址）
 */
public class AppPushListener implements PushListener {

    private final Context context;

    public AppPushListener(Context context) {
        // Keeps only the application context, so the listener does not hold on to a caller's
        // Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onPushMessage(int pushType, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Text starting with the checked scheme prefix also serves as the tap target; any other
        // text is passed with an empty target.
        DeviceInfoUtil2.showNotification(context, "push", message, message.startsWith("bosszp://") ? message : "",
                message.hashCode(), 0, null);
    }

    @Override
    public void onPushExtras(int pushType, Map<String, String> extras) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null || extras == null) {
            return;
        }
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // Needed because the activity is started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
