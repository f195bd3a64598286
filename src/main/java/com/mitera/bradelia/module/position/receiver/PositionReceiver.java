/*
 * Turns four app broadcasts into PositionChangeListener calls for an activity. The constructor
 * builds one receiver that reads the action and an id extra and routes that id to one callback.
 * register and unregister attach and detach this same receiver through BroadcastUtils for the
 * listed actions, so each register call needs a matching unregister on the same instance.
 */
package com.mitera.bradelia.module.position.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.utils.BroadcastUtils;

/**
 * 监听广播并回调给 PositionChangeListener
 */
public class PositionReceiver {

    /**
     * Built once in the constructor, so register and unregister act on the same object.
     */
    private BroadcastReceiver receiver;

    // 关注的Action
    private static final String[] actions = {
            AppConstants.RECEIVER_CREATE_FRIEND_ACTION,
            AppConstants.RECEIVER_REFRESH_JOB_DETAIL_ACTION,
            AppConstants.RECEIVER_FRIEND_REJECT_ACTION,
            AppConstants.RECEIVER_GEEK_CHANGE_BLUE_COLLAR_POI_LOCATION};
    private Activity activity;
    private PositionChangeListener listener;

    public PositionReceiver(Activity activity, PositionChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each action maps to one callback by action, not by callback name; for example
                // the job-detail refresh action calls onPositionClosed. Unlisted actions are
                // ignored, and a null listener turns every action into a no-op.
                String action = intent.getAction();
                if (TextUtils.equals(action, AppConstants.RECEIVER_CREATE_FRIEND_ACTION)) {
                    long positionId = intent.getLongExtra(AppConstants.DATA_ID, 0);
                    if (PositionReceiver.this.listener != null) {
                        PositionReceiver.this.listener.onPositionPublished(positionId);
                    }
                } else if (TextUtils.equals(action, AppConstants.RECEIVER_REFRESH_JOB_DETAIL_ACTION)) {
                    long jobId = intent.getLongExtra(AppConstants.DATA_JOB_ID, 0);
                    if (PositionReceiver.this.listener != null) {
                        PositionReceiver.this.listener.onPositionClosed(jobId);
                    }
                } else if (TextUtils.equals(action, AppConstants.RECEIVER_FRIEND_REJECT_ACTION)) {
                    long jobId = intent.getLongExtra(AppConstants.DATA_JOB_ID, 0);
                    if (PositionReceiver.this.listener != null) {
                        PositionReceiver.this.listener.onPositionRefreshed(jobId);
                    }
                } else if (TextUtils.equals(action, AppConstants.RECEIVER_GEEK_CHANGE_BLUE_COLLAR_POI_LOCATION)) {
                    // This branch reads the job-expect id extra rather than the job id.
                    long jobExpectId = intent.getLongExtra(AppConstants.DATA_JOB_EXPECT_ID, 0);
                    if (PositionReceiver.this.listener != null) {
                        PositionReceiver.this.listener.onPositionDeleted(jobExpectId);
                    }
                }
            }
        };
    }

    /**
     * Subscribes the receiver to every action in the actions array.
     */
    public void register() {
        BroadcastUtils.registerReceiver(activity, receiver, actions);
    }

    public void unregister() {
        BroadcastUtils.unregisterReceiver(activity, new BroadcastReceiver[]{receiver});
    }
}
