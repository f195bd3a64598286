/*
 * Sends app-wide broadcasts so screens showing the same circle item can update likes, comment and
 * answer counts, deletions, new questions and follow state without reloading. Each static sender
 * builds an Intent whose action is one of the constants below, attaches the item id under
 * DATA_STRING plus any numbers under DATA_INT or DATA_INT_2, and hands it to BroadcastUtils with
 * the application context. Receivers must register for the same action constants and read the
 * extras under the same keys that the matching sender writes.
 */
package com.mitera.bradelia.module.company.circle.helper;

import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.utils.BroadcastUtils;

public class CircleActionBroadcaster {
    /**
     * Each action is the package name with a fixed suffix appended, so receivers should filter on
     * these constants rather than rebuilding the strings.
     */
    public static final String actionRefreshLike = AppConstants.PACKAGE_NAME + "ACTION_REFRESH_LIKE";
    public static final String actionRefreshCommon = AppConstants.PACKAGE_NAME + "ACTION_REFRESH_COMMON";

    public static final String actionRefreshAnswer = AppConstants.PACKAGE_NAME + "ACTION_REFRESH_ANSWER";
    public static final String actionRefreshDelete = AppConstants.PACKAGE_NAME + "ACTION_REFRESH_DELETE";
    public static final String actionAddQuestion = AppConstants.PACKAGE_NAME + "ACTION_ADD_QUESTION";
    public static final String actionQuestionWantKnow = AppConstants.PACKAGE_NAME + "ACTION_CIRCLE_QUESTION_WANT_KNOW";
    public static final String actionAttention = AppConstants.PACKAGE_NAME + "ACTION_ATTENTION";
    public static final String actionCircleDeleteQa = AppConstants.PACKAGE_NAME + "ACTION_CIRCLE_DELETE_QA";
    public static final String actionCircleAddQa = AppConstants.PACKAGE_NAME + "ACTION_CIRCLE_ADD_QA";

    /**
     * Carries only the deleted item's id under DATA_STRING, so a receiver can drop that row from
     * its list.
     */
    public static void sendRefreshDelete(String itemId) {
        Intent intent = new Intent();
        intent.setAction(actionRefreshDelete);
        intent.putExtra(AppConstants.DATA_STRING, itemId);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Puts the new like total under DATA_INT and the like status under DATA_INT_2, so a receiver
     * can redraw the count and the liked state together from one broadcast.
     */
    public static void sendRefreshLike(String itemId, int likeNum, int likeStatus) {
        Intent intent = new Intent();
        intent.setAction(actionRefreshLike);
        intent.putExtra(AppConstants.DATA_STRING, itemId);
        intent.putExtra(AppConstants.DATA_INT, likeNum);
        intent.putExtra(AppConstants.DATA_INT_2, likeStatus);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Carries the item id and its new comment count under DATA_STRING and DATA_INT.
     */
    public static void sendRefreshCommon(String itemId, int count) {
        Intent intent = new Intent();
        intent.setAction(actionRefreshCommon);
        intent.putExtra(AppConstants.DATA_STRING, itemId);
        intent.putExtra(AppConstants.DATA_INT, count);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Same extra layout as the comment refresh, but under its own action, so receivers can tell
     * the answer count on a question apart from a comment count.
     */
    public static void sendRefreshAnswer(String questionId, int answerNum) {
        Intent intent = new Intent();
        intent.setAction(actionRefreshAnswer);
        intent.putExtra(AppConstants.DATA_STRING, questionId);
        intent.putExtra(AppConstants.DATA_INT, answerNum);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Unlike the other senders, the second extra here is a string, the question content under
     * DATA_STRING2.
     */
    public static void sendAddQuestion(String questionId, String content) {
        Intent intent = new Intent();
        intent.setAction(actionAddQuestion);
        intent.putExtra(AppConstants.DATA_STRING, questionId);
        intent.putExtra(AppConstants.DATA_STRING2, content);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Sends the question id with the new attention status in DATA_INT.
     */
    public static void sendAttention(String questionId, int attentionStatus) {
        Intent intent = new Intent();
        intent.setAction(actionAttention);
        intent.putExtra(AppConstants.DATA_STRING, questionId);
        intent.putExtra(AppConstants.DATA_INT, attentionStatus);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Passes str and i through unchanged under DATA_STRING and DATA_INT.
     */
    public static void sendQuestionWantKnow(String str, int i) {
        Intent intent = new Intent();
        intent.setAction(actionQuestionWantKnow);
        intent.putExtra(AppConstants.DATA_STRING, str);
        intent.putExtra(AppConstants.DATA_INT, i);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }
}
