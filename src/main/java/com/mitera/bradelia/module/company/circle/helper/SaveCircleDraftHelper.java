/*
 * Keeps one post draft per user and role in SP storage as JSON, plus an in-memory map of per-feed
 * strings. Every method rebuilds its key from the current uid and role, so after a switch of
 * account or role it reads and writes that user's slot, not the one from class load. Drafts
 * survive restarts, but the drafts map lives only as long as the process.
 */
package com.mitera.bradelia.module.company.circle.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mitera.bradelia.data.user.UserManager;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SaveCircleDraftHelper {
    /**
     * Both keys are set at class load and then overwritten before each use, so these initial
     * values are not the ones used at read or write time.
     */
    private static String draftKey = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getUserRole().get();
    private static String draftKeyPrefix = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getUserRole().get() + "_";
    /**
     * Lazily created by putCache; while it is null, getCache returns an empty string and
     * removeCache does nothing.
     */
    public static HashMap<Object, String> drafts;

    /**
     * Empty text or a null or empty picture list leaves that DraftBean field at its default, so an
     * empty draft stores an empty string and an empty list, not nulls.
     */
    public static void saveDraft(String text, ArrayList<String> picList) {
        draftKey = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getUserRole().get();
        T.ss("");
        DraftBean draftBean = new DraftBean();
        if (!TextUtils.isEmpty(text)) {
            draftBean.text = text;
        }
        if (picList != null && picList.size() > 0) {
            draftBean.list = picList;
        }
        SP.get().putString(draftKey, new Gson().toJson(draftBean));
    }

    /**
     * Gson returns null for empty or missing stored text, and this falls back to a new DraftBean,
     * so callers always get a non-null bean.
     */
    public static DraftBean loadDraft() {
        draftKey = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getUserRole().get();
        DraftBean draftBean = new Gson().fromJson(SP.get().getString(draftKey), DraftBean.class);
        return draftBean == null ? new DraftBean() : draftBean;
    }

    /**
     * Writes an empty value rather than deleting the key, which makes the next loadDraft return a
     * fresh empty DraftBean; any storage exception is swallowed.
     */
    public static void clearDraft() {
        draftKey = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getUserRole().get();
        try {
            SP.get().putString(draftKey, "");
        } catch (Exception unused) {
        }
    }

    /**
     * The map key is prefix, key, "_" and feedKey joined, for example key "a" and feedKey "b" give
     * "SaveCircleDraftHelper_<uid>_<role>_a_b"; putting the same pair again overwrites the earlier
     * value.
     */
    public static void putCache(String key, String feedKey, String diffrent) {
        draftKeyPrefix = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getUserRole().get() + "_";
        if (drafts == null) {
            drafts = new HashMap<>();
        }
        drafts.put(draftKeyPrefix + key + "_" + feedKey, diffrent);
    }

    /**
     * Returns an empty string, never null, when the map is absent or has no entry for this user,
     * key and feedKey.
     */
    public static String getCache(String key, String feedKey) {
        String cache = "";
        if (drafts == null) {
            return cache;
        }
        draftKeyPrefix = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getUserRole().get() + "_";
        if (drafts.get(draftKeyPrefix +key+ "_" + feedKey) != null) {
            cache = drafts.get(draftKeyPrefix+key + "_" + feedKey);
        }
        return cache;
    }

    /**
     * Builds the same composite key as putCache, so it removes only the current user's entry for
     * that key and feedKey.
     */
    public static void removeCache(String key, String feedKey) {
        if (drafts == null) {
            return;
        }
        draftKeyPrefix = "SaveCircleDraftHelper_" + UserManager.getUid() + "_" + UserManager.getUserRole().get() + "_";
        if (drafts.get(draftKeyPrefix + key + "_" + feedKey) != null) {
            drafts.remove(draftKeyPrefix + key + "_" + feedKey);
        }
    }

    public static class DraftBean implements Serializable {
        public ArrayList<String> list = new ArrayList<>();
        public String text = "";
    }
}
