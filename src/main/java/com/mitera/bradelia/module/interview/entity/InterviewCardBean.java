/*
 * Carries the fields of a chat card and opens InterviewReceiveCardActivity with the card as its
 * DATA_ENTITY extra.
 */
package com.mitera.bradelia.module.interview.entity;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.interview.InterviewReceiveCardActivity;

import java.io.Serializable;

/**
 * 聊天下发的面试/offer 卡片 (action 69); source 为 1 时是 offer
 */
public class InterviewCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public int role;
    public long friendId;
    public long jobId;
    public int source;
    public String buttonUrl;

    /**
     * 弹出卡片页
     */
    public static void handler(InterviewCardBean bean) {
        Context context = App.get().getApplicationContext();
        Intent intent = new Intent(context, InterviewReceiveCardActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, bean);
        // The start uses the application context, which is not an Activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
