/*
 * Static setters for concern counters kept in preferences, a reader for the followed-company job
 * count, and a broadcast telling the contact list to reload them. The four setters write into the
 * current user's preferences through SpManager with apply, so each write finishes asynchronously.
 * getFollowJobCount instead reads the app-wide SP store under a key from AppConstants.
 */
package com.mitera.bradelia.data.user;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.config.AppConstants;
import com.zalsara.lbase.util.SP;
import com.mitera.bradelia.utils.prefs.migration.SpManager;

/**
 * 关注的计数（服务端 action 下发），存当前用户空间的 SP
 */
public class ConcernStore {

    private static final String KEY_PENDING_COUNT = "concern_pending_count";
    private static final String KEY_NEW_COUNT = "concern_new_count";
    private static final String KEY_TOTAL_COUNT = "concern_total_count";
    private static final String KEY_UPDATE_TIME = "concern_update_time";

    public static void setPendingCount(int count) {
        SpManager.getInstance().getUserPreferences().edit().putInt(KEY_PENDING_COUNT, count).apply();
    }

    public static void setNewCount(int count) {
        SpManager.getInstance().getUserPreferences().edit().putInt(KEY_NEW_COUNT, count).apply();
    }

    public static void setTotalCount(int count) {
        SpManager.getInstance().getUserPreferences().edit().putInt(KEY_TOTAL_COUNT, count).apply();
    }

    public static void setUpdateTime(long time) {
        SpManager.getInstance().getUserPreferences().edit().putLong(KEY_UPDATE_TIME, time).apply();
    }

    /**
     * 关注公司的职位更新数，关注页「职位」tab 读完后清零
     */
    public static int getFollowJobCount() {
        // Returns 0 when the key has never been written.
        return SP.get().getInt(AppConstants.RECEIVER_GEEK_FOLLOW_COMPANY_JOB_COUNT_KEY, 0);
    }

    /**
     * 关注页按联系人刷新广播重新读取计数
     */
    public static void sendRefreshBroadcast(Context context) {
        // Any receiver registered for RECEIVER_CONTACT_REFRESH_ACTION gets this plain intent with
        // no extras.
        context.sendBroadcast(new Intent(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION));
    }
}
