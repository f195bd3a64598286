/*
 * Turns F3 refresh broadcasts into messages on an F3RefreshHandler. The static intentFilter lists
 * the five actions handled here and is meant for registering the receiver. A data refresh becomes
 * message 0 after a delay. Local, contact and recommend-count refreshes go through refreshAsync,
 * which posts the login user as message 4. An item refresh becomes message 3 carrying the item
 * string. Any other action is ignored.
 */
package com.mitera.bradelia.module.main.fragment.updater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;

import com.mitera.bradelia.config.AppConstants;
import com.zalsara.lbase.util.LText;

public class RefreshF3Receiver extends BroadcastReceiver {

    private final F3RefreshHandler handler;
    public final static IntentFilter intentFilter = new IntentFilter();

    static {
        intentFilter.addAction(AppConstants.REFRESH_F3_DATA_ACTION);
        intentFilter.addAction(AppConstants.REFRESH_F3_LOCAL_DATA_ACTION);
        intentFilter.addAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
        intentFilter.addAction(AppConstants.RECEIVER_RECOMMEND_GEEK_COUNT_ACTION);
        intentFilter.addAction(AppConstants.REFRESH_F3_ITEM_ACTION);
    }

    public RefreshF3Receiver(F3RefreshHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (LText.equal(action, AppConstants.REFRESH_F3_DATA_ACTION)) {
            // Waits 500 ms before message 0; each broadcast queues its own message, so several
            // quick broadcasts produce several deliveries.
            handler.sendEmptyMessageDelayed(0, 500);
        } else if (LText.equal(action, AppConstants.REFRESH_F3_LOCAL_DATA_ACTION)
                || LText.equal(action, AppConstants.RECEIVER_CONTACT_REFRESH_ACTION)
                || LText.equal(action, AppConstants.RECEIVER_RECOMMEND_GEEK_COUNT_ACTION)) {
            handler.refreshAsync();
        } else if (LText.equal(action, AppConstants.REFRESH_F3_ITEM_ACTION)) {
            // Message.obtain(handler) sets the target so sendToTarget reaches this handler; the
            // DATA_STRING extra is copied into the bundle under "bar_items" and may be null.
            Message message = Message.obtain(handler);
            message.what = 3;
            Bundle bundle = new Bundle();
            bundle.putString("bar_items", intent.getStringExtra(AppConstants.DATA_STRING));
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
