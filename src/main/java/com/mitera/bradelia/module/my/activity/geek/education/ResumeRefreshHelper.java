/*
 * Sends and receives the attachment-resume refresh broadcast on behalf of an activity, and
 * forwards each refresh it receives to the listener's onCreateResume.
 */
package com.mitera.bradelia.module.my.activity.geek.education;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.my.activity.geek.resume.listener.ResumeActionListener;
import com.mitera.bradelia.utils.BroadcastUtils;

/**
 * 简历刷新帮助类
 */
public class ResumeRefreshHelper {

    private ResumeActionListener listener;
    private Activity activity;

    /**
     * This constructor leaves the listener null, so the instance can send the broadcast but its
     * receiver ignores incoming ones.
     */
    public ResumeRefreshHelper(@NonNull Activity activity) {
        this(activity, null);
    }

    public ResumeRefreshHelper(@NonNull Activity activity, ResumeActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void sendRefreshBroadcast() {
        Intent intentFilter = new Intent(AppConstants.RECEIVER_REFRESH_ATTACHMENT_RESUME_LAYOUT);
        BroadcastUtils.sendBroadcast(activity, intentFilter);
    }

    /**
     * Must be paired with unregisterRefreshReceiver on the same instance, because both calls use
     * the one refreshReceiver object.
     */
    public void registerRefreshReceiver() {
        BroadcastUtils.registerReceiver(activity, refreshReceiver, AppConstants.RECEIVER_REFRESH_ATTACHMENT_RESUME_LAYOUT);
    }

    public void unregisterRefreshReceiver() {
        BroadcastUtils.unregisterReceiver(activity, new BroadcastReceiver[]{refreshReceiver});
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again so that only the refresh action reaches the listener. A
            // null listener drops the event.
            if (TextUtils.equals(intent.getAction(), AppConstants.RECEIVER_REFRESH_ATTACHMENT_RESUME_LAYOUT) && listener != null) {
                listener.onCreateResume();
            }
        }
    };
}
