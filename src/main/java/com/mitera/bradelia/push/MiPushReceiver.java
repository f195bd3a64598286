/*
 * Receives Xiaomi push SDK callbacks and forwards some of them to PushCenter, tagged with the
 * static pushType. Each override calls the superclass first and then logs the message. One command
 * override reports the first command argument as a token. One message override forwards the
 * content string and another forwards the extras map; the other two only log.
 */
package com.mitera.bradelia.push;

import android.content.Context;

import com.zalsara.lbase.util.L;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    /**
     * Static, so PushCenter.adjustPushType can set it without a receiver instance; it does so only
     * on Xiaomi or local devices. Until then, and on OPPO, vivo or Meizu devices, it stays LOCAL.
     */
    public static int pushType = PushCenter.PUSH_TYPE_LOCAL;

    @Override
    public void a(Context context, MiPushCommandMessage message) {
        super.a(context, message);

        L.i("push", "MiPushReceiver onReceiveRegisterResult:" + message.toString());

        List<String> args = message.getCommandArguments();
        // A null or empty argument list reports nothing, so no token request is sent.
        if (args != null && args.size() > 0) {
            String token = args.get(0);
            PushCenter center = PushCenter.getInstance();
            center.registerToken(pushType, token);
        }
    }

    @Override
    public void a(Context context, MiPushMessage message) {
        super.a(context, message);

        L.i("push", "MiPushReceiver onReceivePassThroughMessage:" + message.toString());

        PushCenter center = PushCenter.getInstance();
        center.deliverMessage(pushType, message.getContent());
    }

    @Override
    public void b(Context context, MiPushMessage message) {
        super.b(context, message);

        L.i("push", "MiPushReceiver onNotificationMessageClicked:" + message.toString());

        PushCenter center = PushCenter.getInstance();
        center.deliverExtras(pushType, message.getExtra());
    }

    @Override
    public void c(Context context, MiPushMessage message) {
        super.c(context, message);

        L.i("push", "MiPushReceiver onNotificationMessageArrived:" + message.toString());
    }

    @Override
    public void b(Context context, MiPushCommandMessage message) {
        super.b(context, message);

        L.i("push", "MiPushReceiver onCommandResult:" + message.toString());
    }
}
