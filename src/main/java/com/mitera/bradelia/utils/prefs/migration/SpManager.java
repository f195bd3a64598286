/*
 * Hands out MMKV stores as SharedPreferences, one per full name "group_space", and caches each one
 * the first time it is opened. App-wide stores use the group "twl"; per-user stores use a group
 * built from the uid and identity that are saved in the default store. The singleton is built on
 * the first getInstance call, which initializes MMKV and runs the legacy migration on the default
 * store, so AppContext must already have a context by then. onUserStatusChange saves the new
 * account fields and clears the cached user group, so the next user lookup rebuilds it.
 */
package com.mitera.bradelia.utils.prefs.migration;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.mitera.bradelia.utils.AppContext;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

/**
 * sp管理
 * 提供默认的sp和用户独有的sp
 */
public final class SpManager {

    /**
     * Keyed by full name, such as "twl_default"; every store handed out is opened in multi-process
     * mode.
     */
    private HashMap<String, SharedPreferences> sharedPreferencesCache = new HashMap<>();

    /**
     * Lazily filled by ensureUserSpaceName; for example uid 42 with identity 1 gives "42_1", so
     * the user default store is "42_1_default".
     */
    private String userSpaceName;

    private SpManager() {
        MMKV.initialize(AppContext.getContext());
        SpMigrationHelper.migrate(getDefaultPreferences());
    }

    /**
     * Holder idiom: the instance is created once, when getInstance first touches this class.
     */
    private static class SpManagerHolder {
        private static SpManager instance = new SpManager();
    }

    public static SpManager getInstance() {
        return SpManagerHolder.instance;
    }

    public SharedPreferences getDefaultPreferences() {
        return getOrCreatePreferences("twl",
                "default",
                true);
    }

    public SharedPreferences getSpacePreferences(String spaceName) {
        checkSpaceName(spaceName);
        return getOrCreatePreferences("twl",
                spaceName,
                true);
    }

    public SharedPreferences getUserPreferences() {
        ensureUserSpaceName();
        return getOrCreatePreferences(userSpaceName,
                "default",
                true);
    }

    public SharedPreferences getUserSpacePreferences(String spaceName) {
        checkSpaceName(spaceName);
        ensureUserSpaceName();
        return getOrCreatePreferences(userSpaceName,
                spaceName,
                true);
    }

    /*用户变化*/
    public void onUserStatusChange(boolean status, long uid, int identity) {
        Log.i("SpManager", "==========用户改变：onUserStatusChange "
                + "LOGIN_STATUS=" + status + ",uid=" + uid + ",id=" + identity);
        // Clearing the name makes the next user lookup read the new uid and identity; commit
        // writes synchronously, so that read sees them.
        userSpaceName = null;
        getDefaultPreferences().edit()
                .putLong("acc_uid", uid)
                .putInt("acc_identity", identity)
                .putInt("acc_login_status", status ? 1 : 0)
                .commit();
    }

    /**
     * If no account was ever saved, both reads fall back to 0 and the group becomes "0_0".
     */
    private void ensureUserSpaceName() {
        if (!TextUtils.isEmpty(userSpaceName)) {
            return;
        }

        userSpaceName = buildUserSpaceName(
                getDefaultPreferences().getLong("acc_uid", 0),
                getDefaultPreferences().getInt("acc_identity", 0));
    }

    /**
     * Both null and "" are rejected.
     */
    private void checkSpaceName(String spaceName) {
        if (TextUtils.isEmpty(spaceName)) {
            throw new RuntimeException("spaceName can't be empty");
        }
    }

    /**
     * An existing cache entry is returned as is, so isMultiProcess only matters the first time a
     * name is opened.
     */
    private SharedPreferences getOrCreatePreferences(String groupId, String spaceName, boolean isMultiProcess) {
        String fullName = buildSpaceName(groupId, spaceName);
        SharedPreferences sharedPreferences = sharedPreferencesCache.get(fullName);
        if (sharedPreferences == null) {
            MMKV mmkv = MMKV.mmkvWithID(fullName, isMultiProcess ? MMKV.MULTI_PROCESS_MODE :
                    MMKV.SINGLE_PROCESS_MODE);
            sharedPreferences = mmkv;
            sharedPreferencesCache.put(fullName, sharedPreferences);
        }
        return sharedPreferences;
    }

    private String buildSpaceName(String groupId, String spaceName) {
        return groupId + "_" + spaceName;
    }

    private String buildUserSpaceName(long uid, int identity) {
        return uid + "_" + identity;
    }
}
