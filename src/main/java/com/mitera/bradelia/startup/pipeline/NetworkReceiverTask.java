/*
 * Registers a new NetTypeReceiver for connectivity-change broadcasts on the main handler, then
 * lets the chain continue.
 */
package com.mitera.bradelia.startup.pipeline;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.receiver.NetTypeReceiver;

/**
 * 网络监听注册广播
 */
public class NetworkReceiverTask extends StartupTask {
    NetworkReceiverTask(Handler handler) {
        super(handler);
    }

    @Override
    boolean execute(Object[] params) {
        Context context = App.getAppContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetTypeReceiver receiver = new NetTypeReceiver();
        // Registered on the application context, so the receiver is not tied to the launching
        // activity's lifecycle.
        context.registerReceiver(receiver, filter);
        return true;
    }
}
