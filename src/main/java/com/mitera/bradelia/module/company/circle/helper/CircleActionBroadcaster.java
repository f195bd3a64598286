package com.mitera.bradelia.module.company.circle.helper;

import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.utils.BroadcastUtils;

public class CircleActionBroadcaster {
    public static final String actionRefreshLike = AppConstants.PACKAGE_NAME + "ACTION_REFRESH_LIKE";
    public static final String actionRefreshCommon = AppConstants.PACKAGE_NAME + "ACTION_REFRESH_COMMON";

    public static final String actionRefreshAnswer = AppConstants.PACKAGE_NAME + "ACTION_REFRESH_ANSWER";
    public static final String actionRefreshDelete = AppConstants.PACKAGE_NAME + "ACTION_REFRESH_DELETE";
    public static final String actionAddQuestion = AppConstants.PACKAGE_NAME + "ACTION_ADD_QUESTION";
    public static final String actionQuestionWantKnow = AppConstants.PACKAGE_NAME + "ACTION_CIRCLE_QUESTION_WANT_KNOW";
    public static final String actionAttention = AppConstants.PACKAGE_NAME + "ACTION_ATTENTION";
    public static final String actionCircleDeleteQa = AppConstants.PACKAGE_NAME + "ACTION_CIRCLE_DELETE_QA";
    public static final String actionCircleAddQa = AppConstants.PACKAGE_NAME + "ACTION_CIRCLE_ADD_QA";

    public static void sendRefreshDelete(String str) {
        Intent intent = new Intent();
        intent.setAction(actionRefreshDelete);
        intent.putExtra(AppConstants.DATA_STRING, str);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    public static void sendRefreshLike(String str, int i, int i2) {
        Intent intent = new Intent();
        intent.setAction(actionRefreshLike);
        intent.putExtra(AppConstants.DATA_STRING, str);
        intent.putExtra(AppConstants.DATA_INT, i);
        intent.putExtra(AppConstants.DATA_INT_2, i2);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    public static void sendRefreshCommon(String str, int i) {
        Intent intent = new Intent();
        intent.setAction(actionRefreshCommon);
        intent.putExtra(AppConstants.DATA_STRING, str);
        intent.putExtra(AppConstants.DATA_INT, i);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    public static void sendRefreshAnswer(String str, int i) {
        Intent intent = new Intent();
        intent.setAction(actionRefreshAnswer);
        intent.putExtra(AppConstants.DATA_STRING, str);
        intent.putExtra(AppConstants.DATA_INT, i);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    public static void sendAddQuestion(String str, String str2) {
        Intent intent = new Intent();
        intent.setAction(actionAddQuestion);
        intent.putExtra(AppConstants.DATA_STRING, str);
        intent.putExtra(AppConstants.DATA_STRING2, str2);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    public static void sendAttention(String str, int i) {
        Intent intent = new Intent();
        intent.setAction(actionAttention);
        intent.putExtra(AppConstants.DATA_STRING, str);
        intent.putExtra(AppConstants.DATA_INT, i);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    public static void sendQuestionWantKnow(String str, int i) {
        Intent intent = new Intent();
        intent.setAction(actionQuestionWantKnow);
        intent.putExtra(AppConstants.DATA_STRING, str);
        intent.putExtra(AppConstants.DATA_INT, i);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }
}
