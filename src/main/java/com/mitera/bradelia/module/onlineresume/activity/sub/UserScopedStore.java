/*
 * Keeps objects as JSON strings in one named preferences store, with separate entries for each
 * user and each class. put serializes the object with Gson and writes it under a key. get reads
 * the string under the same key and deserializes it into the requested type.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.util.GsonUtils;
import com.lordera.prefs.PrefsManager;
import com.lordera.prefs.PrefsWrapper;

public class UserScopedStore<T> {

    private final static String storeName = AppConstants.PACKAGE_NAME + UserScopedStore.class.getName();

    private final PrefsWrapper store;

    public UserScopedStore() {
        this.store = PrefsManager.getPrefs(App.getAppContext(), storeName);
    }

    public void put(T t, Class<?> cla) {
        store.putString(buildKey(cla), toJson(t));
    }

    public T get(Class<?> cla, Class<T> returnType) {
        String json = store.getString(buildKey(cla));
        return GsonUtils.getGson().fromJson(json, returnType);
    }

    private String toJson(T t) {
        return GsonUtils.getGson().toJson(t);
    }

    /**
     * The key is the current uid, an underscore and the class's full name. For uid 42 and class
     * com.a.B the key is "42_com.a.B". The uid is read on every call, so entries written for one
     * user are not found after the user changes.
     */
    private String buildKey(Class<?> cla) {
        return UserManager.getUid() + "_" + cla.getName();
    }
}
