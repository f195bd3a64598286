/*
 * Static access point for the current UserData, which UserDataCore publishes through setUserData.
 * setUserBean goes through UserKernel's full path of save, lifecycle dispatch and LiveData post.
 * setInvalidUserBean only saves and publishes. The extend bean is kept apart, as JSON under one
 * key in the user preferences.
 */
package com.belnobex.kernel.user;

import com.belnobex.kernel.Kernel;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.entity.UserExtendBean;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.lordera.util.GsonUtils;

public class UserDataManager {

    /**
     * Declared volatile so readers on any thread see the latest reference.
     */
    public static volatile UserData current;

    public static UserBean getUserBean() {
        if (current != null) {
            return current.getUserBean();
        }
        return null;
    }

    public static UserData getUserData() {
        if (current != null) {
            return current;
        }
        return null;
    }

    protected static void setUserData(UserData data) {
        current = data;
    }

    /**
     * Wraps the bean with whatever Account AccountHelper holds at this moment.
     */
    public static void setUserBean(UserBean userBean) {
        Kernel.getService(UserKernel.class).setUserData(UserData.of(userBean));
    }

    public static void setInvalidUserBean(UserBean userBean) {
        Kernel.getService(UserKernel.class).saveUserData(UserData.of(userBean));
    }

    public static UserExtendBean getUserExtendBean() {
        return GsonUtils.fromJson(SpManager.getInstance().getUserPreferences().getString("UserExtendBean", ""), UserExtendBean.class);
    }

    public static void setUserExtendBean(UserExtendBean bean) {
        SpManager.getInstance().getUserPreferences().edit().putString("UserExtendBean", GsonUtils.toJson(bean)).apply();
    }
}
