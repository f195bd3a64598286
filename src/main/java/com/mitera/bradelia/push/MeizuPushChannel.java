/*
 * Adapts the Meizu push SDK to PushChannel. PushCenter creates it, alongside the Xiaomi channel,
 * when it picks the Meizu type. Registering and unregistering both pass the same appId and appKey
 * fields, and appSecret is read by no method here. bindActivity, setEnabled and pause do nothing.
 */
package com.mitera.bradelia.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.zalsara.lbase.util.L;

public class MeizuPushChannel implements PushChannel {

    public String appId = "YOUR_MEIZU_APP_ID";

    public String appKey = "YOUR_MEIZU_APP_KEY";

    public String appSecret = "YOUR_MEIZU_APP_SECRET";

    Context context;

    public MeizuPushChannel(Application application) {
        context = application;
    }

    @Override
    public void register() {
        // Unlike the OPPO and vivo channels, this method reports no token to PushCenter.
        PushManager.register(context, appId, appKey);

        // The brand check is only logged; it does not decide whether the register call above runs.
        L.d("push", "======MzSystemUtils=======:" + MzSystemUtils.isBrandMeizu(context));  // 判断是否为魅族手机
    }

    @Override
    public void bindActivity(Activity activity) {

    }

    @Override
    public void unregister(String token) {
        // The token argument is ignored; unregistering uses only appId and appKey.
        PushManager.unRegister(context, appId, appKey);
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void clearNotifications() {
        PushManager.clearNotification(context);
    }

    @Override
    public void pause() {

    }
}
