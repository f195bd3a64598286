/*
 * Registers a runtime receiver for the system CONNECTIVITY_ACTION broadcast that forwards each
 * broadcast to a listener, and unregisters it again. The caller keeps the returned receiver and
 * passes it, with the same context, to unregister.
 */
package com.mitera.bradelia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 系统网络变化广播（CONNECTIVITY_ACTION）的注册与注销
 */
public class OriginalNetworkChangeReceiver {

    public interface NetworkChangeListener {
        void onNetworkChanged(Context context, Intent intent);
    }

    /**
     * A null listener is allowed; broadcasts are then received and ignored.
     */
    public static BroadcastReceiver register(Context context, final NetworkChangeListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener != null) {
                    listener.onNetworkChanged(context, intent);
                }
            }
        };
        // Tied to this context; unregistering through a different context throws, and unregister
        // swallows that.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) return;
        try {
            // An IllegalArgumentException for a receiver that is not registered is ignored, so
            // calling this twice has no further effect.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // 未注册过
        }
    }
}
