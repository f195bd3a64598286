/*
 * Extends vivo's OpenClientPushMessageReceiver and only logs what it receives. One override logs a
 * string argument; the other logs fields of a message object and its map serialized to JSON.
 * Nothing is forwarded to PushCenter, so no PushListener sees these events.
 */
package com.mitera.bradelia.push;

import android.content.Context;

import com.zalsara.lbase.util.L;
import com.lordera.util.GsonUtils;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
    /**
     * TokenID 回调
     *
     * @param context
     * @param regId
     */
    @Override
    public void a(Context context, String regId) {
        L.d("push", "onReceiveRegId regId = " + regId);
    }

    /**
     * 通知被点击回调
     *
     * @param context
     * @param msg
     */
    @Override
    public void a(Context context, com.vivo.push.e.b_2 msg) {
        String customContent = msg.o();
        String customContentString = "通知点击 msgId " + msg.f() + " ;customContent=" + customContent;
        L.d("push", "vivo onNotificationMessageClicked:" + customContentString);
        Map<String, String> map = msg.t();
        // Gson serializes a null map as the text null rather than throwing.
        String paramString = GsonUtils.getGson().toJson(map);
        L.d("push", "vivo onNotificationMessageClicked params:" + paramString);
    }

}
