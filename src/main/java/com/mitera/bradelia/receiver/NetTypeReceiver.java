/*
 * Each broadcast re-checks the active network. When connected and logged in, it reconnects chat
 * and re-registers push channels; when offline, it only logs.
 */
package com.mitera.bradelia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.push.PushCenter;
import com.zalsara.lbase.util.L;

import message.chat.ChatManager;

public class NetTypeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctx, Intent intent) {
        handleNetworkState(isNetworkConnected(ctx));
    }

    private void handleNetworkState(boolean networkConnected) {
        if (!networkConnected) {
            logNoNetwork();
            return;
        }
        reconnectServices();
    }

    private void logNoNetwork() {
        L.i("net", "无网络连接");
    }

    private void reconnectServices() {
        // Logged-out users are skipped so that a network change does not reopen the chat
        // connection and push channels that onLogout closed.
        if (!UserManager.isLoggedIn()) {
            return;
        }
        ChatManager.getInstance().connect();
        PushCenter.getInstance().registerChannels();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // disconnected.
        return net != null && net.isConnected();
    }
}
