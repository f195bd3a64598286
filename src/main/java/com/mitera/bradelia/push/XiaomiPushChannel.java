/*
 * Adapts the Xiaomi push SDK to PushChannel. PushCenter adds it for every type it can pick except
 * the two Huawei ones. register reads appId and appKey from PushCenter's PushConfig, so it needs
 * PushCenter.init to have run first, since getConfig returns null before that.
 */
package com.mitera.bradelia.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xiaomi.mipush.sdk.h;

public class XiaomiPushChannel implements PushChannel {

    Context context;

    public XiaomiPushChannel(Application application) {
        context = application;
    }

    @Override
    public void register() {
        h.a(context, PushCenter.getInstance().getConfig().appId, PushCenter.getInstance().getConfig().appKey);
    }

    @Override
    public void bindActivity(Activity activity) {

    }

    @Override
    public void unregister(String token) {
        // The token argument is ignored; a null context skips the call.
        if (context != null) {
            h.g(context);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void clearNotifications() {
        // Without a context nothing is cleared.
        if (context != null) {
            h.n(context);
        }
    }

    @Override
    public void pause() {

    }
}
