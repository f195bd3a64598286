/*
 * Listens for two app broadcasts while registered and forwards them to a ResumeItemCallback. A
 * create-friend action carries an id, and a friend-reject action carries a flag and a friend id.
 * Call register and unregister in pairs on the same activity, because both receivers are fields
 * registered through BroadcastUtils.
 */
package com.mitera.bosszhpin.module_boss.component.resume.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bosszhpin.module_boss.component.resume.callback.ResumeItemCallback;

public class ResumeReceiverManager {

    private Activity activity;
    private ResumeItemCallback listener;

    public ResumeReceiverManager(Activity activity, ResumeItemCallback callback) {
        this.activity = activity;
        this.listener = callback;
    }

    public void register() {
        BroadcastUtils.registerReceiver(activity, jobReceiver, AppConstants.RECEIVER_CREATE_FRIEND_ACTION);
        BroadcastUtils.registerReceiver(activity, favorReceiver, AppConstants.RECEIVER_FRIEND_REJECT_ACTION);
    }

    public void unregister() {
        BroadcastUtils.unregisterReceiver(activity, jobReceiver);
        BroadcastUtils.unregisterReceiver(activity, favorReceiver);
    }

    /**
     * Rechecks the action string before acting; a missing DATA_ID extra yields 0, which is still
     * forwarded.
     */
    private BroadcastReceiver jobReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), AppConstants.RECEIVER_CREATE_FRIEND_ACTION)) {
                long data = intent.getLongExtra(AppConstants.DATA_ID, 0);
                if (listener != null) {
                    listener.notifyResumeChanged(data);
                }
            }
        }
    };

    /**
     * Missing extras default to false and 0; both values go to notifyResumeChangedWithFlag
     * unchanged, and only when a listener is set.
     */
    private BroadcastReceiver favorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), AppConstants.RECEIVER_FRIEND_REJECT_ACTION)) {
                boolean updateFavor = intent.getBooleanExtra(AppConstants.DATA_BOOLEAN, false);
                long friendId = intent.getLongExtra(AppConstants.DATA_LONG, 0);
                if (listener != null) {
                    listener.notifyResumeChangedWithFlag(updateFavor, friendId);
                }
            }
        }
    };
}
