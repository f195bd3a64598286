/*
 * Handles a broadcast and forwards it to the listener only when the boolean SUCCESS extra is true.
 * A missing extra counts as false, and without a listener nothing happens.
 */
package com.mitera.bradelia.module.my.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class QrUpdatePublishedPositionBroadcastReceiver extends BroadcastReceiver {
    private PublishSuccessListener listener;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent!=null && intent.getBooleanExtra("SUCCESS",false))
            if(null!=listener){
                listener.onPublishSuccess();
            }
    }
}
