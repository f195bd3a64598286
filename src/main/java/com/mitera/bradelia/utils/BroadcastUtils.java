/*
 * Wraps LocalBroadcastManager, always taken from the application context so every caller shares
 * one instance. Senders deliver each intent twice: once locally and once as a platform broadcast
 * limited to this package.
 */
package com.mitera.bradelia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 应用内广播：经本类注册的接收者用 LocalBroadcastManager；发送时同时发给本地接收者与
 * 直接用 Context.registerReceiver 注册的接收者（系统广播，限本应用包）
 */
public class BroadcastUtils {

    private static LocalBroadcastManager manager(Context context) {
        return LocalBroadcastManager.getInstance(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        manager(context).sendBroadcast(intent);
        // A receiver registered both here and directly on a Context gets the intent twice.
        sendGlobalBroadcast(context, intent);
    }

    /**
     * 立即同步分发给接收者
     */
    public static void sendBroadcastDirect(Context context, Intent intent) {
        // sendBroadcastSync runs the local receivers before returning; the platform copy is still
        // delivered asynchronously.
        manager(context).sendBroadcastSync(intent);
        sendGlobalBroadcast(context, intent);
    }

    public static void sendGlobalBroadcast(Context context, Intent intent) {
        // Sets the package on the caller's own Intent object, and it stays set after the call.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        registerReceiver(context, filter, receiver);
    }

    public static void registerReceiver(Context context, IntentFilter filter, BroadcastReceiver receiver) {
        manager(context).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver... receivers) {
        // Null entries are skipped, so receiver fields that were never set can be passed as they
        // are.
        for (BroadcastReceiver receiver : receivers) {
            if (receiver != null) {
                manager(context).unregisterReceiver(receiver);
            }
        }
    }

}
