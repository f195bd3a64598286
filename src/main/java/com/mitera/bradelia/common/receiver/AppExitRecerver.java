/*
 * Single shared receiver that shuts the app down when the app-exit action is broadcast through
 * LocalBroadcastManager. register must be called with a context before any such broadcast can
 * arrive. onReceive ignores the intent's contents and calls App.get().exit().
 */
package com.mitera.bradelia.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.zalsara.lbase.util.L;

/**
 * App强退接收器
 */
public class AppExitRecerver extends BroadcastReceiver {
    private static AppExitRecerver instance = new AppExitRecerver();

    private AppExitRecerver() {
    }

    public static AppExitRecerver getInstance() {
        return instance;
    }

    /**
     * Registration is local, so only broadcasts sent through LocalBroadcastManager inside this
     * process reach the receiver.
     */
    public void register(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this,
                new IntentFilter(AppConstants.RECEIVER_APP_EXIT));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        L.d("upgrade", "==========AppExitRecerver onReceive");
        App.get().exit();
    }
}
