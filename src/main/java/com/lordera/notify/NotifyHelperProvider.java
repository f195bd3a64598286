/*
 * Lazily created singleton that picks a NotifyHelper for the current device. Meizu devices go
 * through MeizuHelperFactory, which may still hand back the default helper, and every other device
 * gets DefaultNotifyHelper.
 */
package com.lordera.notify;

import android.content.Context;

import com.lordera.notify.vendor.meizu.MeizuHelperFactory;

public final class NotifyHelperProvider {

    /**
     * volatile so that the double-checked lock in getInstance never publishes a half-built
     * instance to another thread.
     */
    private static volatile NotifyHelperProvider instance;

    private NotifyHelperProvider() {
    }

    public static NotifyHelperProvider getInstance() {
        if (instance == null) {
            synchronized (NotifyHelperProvider.class) {
                if (instance == null) {
                    instance = new NotifyHelperProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new helper on every call and caches nothing, so per-instance state such as
     * MeizuNotifyHelper's flag does not carry over between calls.
     */
    public NotifyHelper createHelper(Context context) {
        NotifyHelper helper = null;
        if (MeizuHelperFactory.isMeizuDevice()) {
            helper = new MeizuHelperFactory(context).getHelper();
        } else {
            helper = new DefaultNotifyHelper();
        }
        return helper;
    }

}
