package com.mitera.bradelia.push;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Huawei backend (HUAWEI and HUAWEI_FALLBACK). The HMS push SDK is not part of this build, so
 * registering asks no token and this channel reports none.
 */
public class HuaweiPushChannel implements PushChannel {

    Context context;

    public HuaweiPushChannel(Application application) {
        context = application;
    }

    @Override
    public void register() {
    }

    @Override
    public void bindActivity(Activity activity) {

    }

    @Override
    public void unregister(String token) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void clearNotifications() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    @Override
    public void pause() {

    }
}
