/*
 * Stores at most one reservation draft per user as JSON in a private SharedPreferences file, keyed
 * by the current user id. Reads return null when there is no draft or the stored JSON does not
 * parse, so callers need only a null check. Writes use apply, which saves asynchronously.
 */
package com.mitera.bradelia.live.boss.reservation.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.export.bean.ReservePreachBean;
import com.mitera.bradelia.utils.AppContext;

/**
 * 未提交的宣讲预约草稿，按用户存一份
 */
public class ReservationCache {
    private static final String SP_NAME = "live_reservation";
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp() {
        return AppContext.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String key() {
        // Computed on every call, so after a user switch, reads and writes go to the new user's
        // key.
        return "draft_" + UserManager.getUid();
    }

    public static ReservePreachBean getDraft() {
        String json = sp().getString(key(), null);
        if (json == null) return null;
        try {
            return GSON.fromJson(json, ReservePreachBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static void saveDraft(ReservePreachBean bean) {
        // Overwrites any earlier draft for this user.
        sp().edit().putString(key(), GSON.toJson(bean)).apply();
    }

    public static void clearDraft() {
        sp().edit().remove(key()).apply();
    }

}
