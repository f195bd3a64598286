/*
 * Reuses the work-experience editor as one step of the completion flow. While an instance exists,
 * the static flags isCompletingWorkExp and isFromCompletion are true: onCreate sets them and
 * onDestroy clears them. onSaved advances the navigator only while NavigatorController reports
 * registering.
 */
package com.mitera.bradelia.module.register.geek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity;
import com.mitera.bradelia.module.register.geek.ab.NavigatorController;

/**
 * 牛人完善信息流程中的“补充工作经历”一步：页面存在期间 isCompletingWorkExp 为 true，
 * 职类选择页据这些状态决定推荐与上报
 */
public class WorkExpCompletionActivity extends WorkExperienceActivity {

    /** 正在完善工作经历 */
    public static boolean isCompletingWorkExp;
    /** 职类选择由完善流程打开 */
    public static boolean isFromCompletion;
    /** 最近一段工作经历的职类 code，未知为 0 */
    public static long lastWorkPositionCode;
    /** 完善流程中上报过自定义职类 */
    public static boolean hasReportedPosition;
    public static long reportedPositionCode;

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, WorkExpCompletionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCompletingWorkExp = true;
        isFromCompletion = true;
    }

    @Override
    protected void onSaved() {
        // Outside the registering flow this override navigates nowhere after a save.
        if (NavigatorController.isRegistering()) {
            NavigatorController.getNavigator(this).onWorkExpNext();
        }
    }

    @Override
    protected void onDestroy() {
        // The flags are static, so they must be reset here or they would stay true for screens
        // opened after this page closes.
        isCompletingWorkExp = false;
        isFromCompletion = false;
        super.onDestroy();
    }
}
