/*
 * Stores per-user snapshots of interaction summaries as JSON in a preferences file named from the
 * current uid. Boss and geek roles use separate keys, and UserManager.isBoss() picks the role
 * again on every call. Each save method sets noneReadCount on the given bean to 1 or 0, serializes
 * it with the shared Gson and writes it. The matching getter reads the same key for the current
 * role and parses it back, returning null when no string is stored or the role has no such key.
 * Favourite, refined-geek and batch-communication entries are kept for bosses only, and a separate
 * map holds strings by int key in memory only.
 */
package com.mitera.bradelia.module.main.fragment.manager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.prefs.PrefsManager;
import com.lordera.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import net.bradelia.api.bean.ServerBatchCommunicateBean;
import net.bradelia.api.bean.ServerInteractBean;

public class InteractCache {
    /**
     * Eager singleton built in the static block when the class loads, so getInstance never returns
     * null.
     */
    private static InteractCache instance;

    static {
        instance = new InteractCache();
    }

    private InteractCache() {
    }

    /**
     * Lives only in memory for the process lifetime. putCachedString stores a value and
     * removeCachedString hands it back while dropping it, so each value can be taken once; a
     * missing key yields null.
     */
    Map<Integer, String> cache = new HashMap<>();

    public static InteractCache getInstance() {
        return instance;
    }

    /**
     * Appending the uid gives each user a separate preferences file, so values saved under one
     * login are not read back under another; for example, uid 42 gives INTERACT_SP_NAME42.
     */
    private String getSpName() {
        return "INTERACT_SP_NAME" + UserManager.getUid();
    }

    public void saveInterested(ServerInteractBean serverInteractBean, boolean noneRead) {
        if (serverInteractBean == null) {
            return;
        }
        // The caller's bean is changed before serialization: noneRead true stores 1 and false
        // stores 0, overwriting whatever count the bean held.
        serverInteractBean.noneReadCount = (noneRead ? 1 : 0);
        // The role is checked at save time, and getInterested only finds the value under the same
        // role because boss and geek use different keys.
        if (UserManager.isBoss()) {
            PrefsManager.getPrefs(App.get(), getSpName()).putString("BOSS_INTERACT_INTERESTED", GsonUtils.getGson().toJson(serverInteractBean));
        } else {
            PrefsManager.getPrefs(App.get(), getSpName()).putString("GEEK_INTERACT_INTERESTED", GsonUtils.getGson().toJson(serverInteractBean));
        }
    }

    public void saveViewedMe(ServerInteractBean serverInteractBean, boolean noneRead) {

        if (serverInteractBean == null) {
            return;
        }
        serverInteractBean.noneReadCount = (noneRead ? 1 : 0);
        if (UserManager.isBoss()) {
            PrefsManager.getPrefs(App.get(), getSpName()).putString("BOSS_INTERACT_VIEWED_ME", GsonUtils.getGson().toJson(serverInteractBean));
        } else {
            PrefsManager.getPrefs(App.get(), getSpName()).putString("GEEK_INTERACT_VIEWED_ME", GsonUtils.getGson().toJson(serverInteractBean));
        }
    }

    public void saveNewGeek(ServerInteractBean serverInteractBean, boolean noneRead) {
        if (serverInteractBean == null) {
            return;
        }
        serverInteractBean.noneReadCount = (noneRead ? 1 : 0);
        // For geeks this slot is written under GEEK_NEW_JOB, which getNewGeek reads back for
        // non-boss users.
        if (UserManager.isBoss()) {
            PrefsManager.getPrefs(App.get(), getSpName()).putString("BOSS_NEW_GEEK", GsonUtils.getGson().toJson(serverInteractBean));
        } else {
            PrefsManager.getPrefs(App.get(), getSpName()).putString("GEEK_NEW_JOB", GsonUtils.getGson().toJson(serverInteractBean));
        }
    }

    public void putCachedString(int key, String value) {
        cache.put(key, value);
    }

    public String removeCachedString(int key) {
        return cache.remove(key);
    }

    /**
     * Non-boss users get no write at all. This is the only save that also stamps timeMills with
     * the current wall-clock time.
     */
    public void saveFavourite(ServerInteractBean serverInteractBean, boolean noneRead) {
        if (UserManager.isBoss()) {
            if (serverInteractBean == null) {
                return;
            }
            serverInteractBean.noneReadCount = (noneRead ? 1 : 0);
            serverInteractBean.timeMills = System.currentTimeMillis();
            PrefsManager.getPrefs(App.get(), getSpName()).putString("BOSS_FAVOURITE_GEEK", GsonUtils.getGson().toJson(serverInteractBean));
        }
    }

    public void saveRefinedGeek(ServerInteractBean serverInteractBean, boolean noneRead) {
        if (UserManager.isBoss()) {
            if (serverInteractBean == null) {
                return;
            }
            serverInteractBean.noneReadCount = (noneRead ? 1 : 0);
            PrefsManager.getPrefs(App.get(), getSpName()).putString("BOSS_GET_REFINED_GEEK", GsonUtils.getGson().toJson(serverInteractBean));
        }
    }

    /**
     * Only bosses persist batch-communication data; for anyone else the call returns without
     * writing.
     */
    public void saveBatchCommunication(ServerBatchCommunicateBean serverBatchCommunicateBean) {
        if (serverBatchCommunicateBean == null) {
            return;
        }
        if (UserManager.isBoss()) {
            PrefsManager.getPrefs(App.get(), getSpName()).putString("BOSS_BATCH_COMMUNICATION", GsonUtils.getGson().toJson(serverBatchCommunicateBean));
        }
    }

    /**
     * Returns null for non-boss users or when no string is stored under the boss key.
     */
    public ServerBatchCommunicateBean getBatchCommunication() {
        if (UserManager.isBoss()) {
            String str = PrefsManager.getPrefs(App.get(), getSpName()).getString("BOSS_BATCH_COMMUNICATION");
            if (str != null) {
                return GsonUtils.getGson().fromJson(str, ServerBatchCommunicateBean.class);
            }
        }
        return null;
    }

    public ServerInteractBean getFavourite() {
        if (UserManager.isBoss()) {
            String str = PrefsManager.getPrefs(App.get(), getSpName()).getString("BOSS_FAVOURITE_GEEK");
            if (str != null) {
                return GsonUtils.getGson().fromJson(str, ServerInteractBean.class);
            }
        }
        return null;
    }

    /**
     * Reads the key for the current role, mirroring saveInterested; a value saved while the user
     * held the other role is not returned.
     */
    public ServerInteractBean getInterested() {
        if (UserManager.isBoss()) {
            String str = PrefsManager.getPrefs(App.get(), getSpName()).getString("BOSS_INTERACT_INTERESTED");
            if (str != null) {
                return GsonUtils.getGson().fromJson(str, ServerInteractBean.class);
            }
        } else {
            String str = PrefsManager.getPrefs(App.get(), getSpName()).getString("GEEK_INTERACT_INTERESTED");
            if (str != null) {
                return GsonUtils.getGson().fromJson(str, ServerInteractBean.class);
            }
        }
        return null;
    }

    public ServerInteractBean getViewedMe() {
        if (UserManager.isBoss()) {
            String str = PrefsManager.getPrefs(App.get(), getSpName()).getString("BOSS_INTERACT_VIEWED_ME");
            if (str != null) {
                return GsonUtils.getGson().fromJson(str, ServerInteractBean.class);
            }
        } else {
            String str = PrefsManager.getPrefs(App.get(), getSpName()).getString("GEEK_INTERACT_VIEWED_ME");
            if (str != null) {
                return GsonUtils.getGson().fromJson(str, ServerInteractBean.class);
            }
        }
        return null;
    }

    public ServerInteractBean getNewGeek() {
        if (UserManager.isBoss()) {
            String str = PrefsManager.getPrefs(App.get(), getSpName()).getString("BOSS_NEW_GEEK");
            if (str != null) {
                return GsonUtils.getGson().fromJson(str, ServerInteractBean.class);
            }
        } else {
            String str = PrefsManager.getPrefs(App.get(), getSpName()).getString("GEEK_NEW_JOB");
            if (str != null) {
                return GsonUtils.getGson().fromJson(str, ServerInteractBean.class);
            }
        }
        return null;
    }
    public ServerInteractBean getRefinedGeek() {
        if (UserManager.isBoss()) {
            String str = PrefsManager.getPrefs(App.get(), getSpName()).getString("BOSS_GET_REFINED_GEEK");
            if (str != null) {
                return GsonUtils.getGson().fromJson(str, ServerInteractBean.class);
            }
        }
        return null;
    }
}
