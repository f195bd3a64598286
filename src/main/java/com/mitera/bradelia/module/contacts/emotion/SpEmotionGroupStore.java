/*
 * Stores emotion groups as one Gson JSON string in the all_emotion_sp preferences file, under a
 * key built from the user id and role. The constructor runs restoreGroups, which prunes the stored
 * list and writes it back. saveGroups and loadGroups then serialize or parse the whole list on
 * each call.
 */
package com.mitera.bradelia.module.contacts.emotion;

import com.google.gson.reflect.TypeToken;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.util.GsonUtils;
import com.lordera.prefs.PrefsManager;
import com.lordera.prefs.PrefsWrapper;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerEmotionGroupBean;

public class SpEmotionGroupStore implements EmotionGroupStore {
    private PrefsWrapper prefs;

    public SpEmotionGroupStore() {
        prefs = PrefsManager.getPrefs(App.get(), "all_emotion_sp");
        // Each construction rewrites the stored list, dropping null entries and packId MAX_VALUE -
        // 1.
        restoreGroups();
    }

    /**
     * Built again on each call, so a change of user id or role reads and writes a different entry.
     */
    private String buildPrefKey() {
        final String prefs_key = "SP_ALL_EMOTION_KEY";
        long uId = UserManager.getUid();
        int role = UserManager.getUserRole().get();
        return AppConfig.SP_KEY_PREFIX + prefs_key + uId + "_" + role;
    }

    @Override
    public void saveGroups(List<ServerEmotionGroupBean> groups) {
        if (groups == null) {
            return;
        }
        // Serialization or write errors are dropped and nothing is stored.
        try {
            String json = GsonUtils.getGson().toJson(groups);
            prefs.putString(buildPrefKey(), json);
        } catch (Exception ignored) {
        }
    }

    private void restoreGroups() {
        String json = prefs.getString(buildPrefKey());

        List<ServerEmotionGroupBean> groups = GsonUtils.getGson().fromJson(json,
                new TypeToken<List<ServerEmotionGroupBean>>() {
                }.getType());
        List<ServerEmotionGroupBean> results = new ArrayList<>();
        if (null != groups) {
            for (ServerEmotionGroupBean bean : groups) {
                if (bean == null) continue;
                if (bean.packId == Integer.MAX_VALUE - 1) continue;
                results.add(bean);
            }
        }
        // Saves the pruned list even when it is empty, so unreadable or absent data becomes an
        // empty JSON array.
        saveGroups(results);
    }

    @Override
    public List<ServerEmotionGroupBean> loadGroups() {
        try {
            String json = prefs.getString(buildPrefKey());
            return GsonUtils.getGson().fromJson(json,
                    new TypeToken<List<ServerEmotionGroupBean>>() {
                    }.getType());
        } catch (Exception ignored) {
        }
        return null;
    }

}
