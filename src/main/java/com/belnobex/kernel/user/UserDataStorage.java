/*
 * Caches the current UserData in memory and mirrors its UserBean to the "userInfo" user-space
 * preferences. The bean itself is stored with the annotation-excluding Gson, and its boss, geek
 * and button details are stored as three separate JSON strings. loadUserData reverses this by
 * parsing the bean and re-attaching the three details. restoreUserData wraps the result with the
 * current Account and makes it the cache. The cache and the methods that touch it share this
 * object's monitor, while loadUserData reads preferences without it.
 */
package com.belnobex.kernel.user;

import com.belnobex.kernel.account.AccountHelper;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.BottomButtons;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.lordera.util.GsonUtils;

public class UserDataStorage {
    private UserData userData;

    /**
     * The cache takes the argument even when it is null. For a null data or bean only the three
     * detail keys are cleared (putString with null removes a key), and the stored "userBean"
     * string is left in place.
     */
    public synchronized void saveUserData(UserData userData) {
        this.userData = userData;
        if (userData != null && userData.getUserBean() != null) {
            SpManager.getInstance().getUserSpacePreferences("userInfo").edit()
                    .putString("userBean", GsonUtils.getExcludeAnnotatedGson().toJson(userData.getUserBean()))
                    .putString("bossInfo", GsonUtils.toJson(userData.getUserBean().bossInfo))
                    .putString("geekInfo", GsonUtils.toJson(userData.getUserBean().geekInfo))
                    .putString("bottomButtons", GsonUtils.toJson(userData.getUserBean().buttons))
                    .apply();
        } else {
            SpManager.getInstance().getUserSpacePreferences("userInfo").edit()
                    .putString("bossInfo", null)
                    .putString("geekInfo", null)
                    .putString("bottomButtons", null)
                    .apply();
        }
    }

    /**
     * Returns null when no bean string is stored, and the detail keys are then not read.
     */
    public UserBean loadUserData() {
        UserBean userBean = GsonUtils.fromJson(
                SpManager.getInstance().getUserSpacePreferences("userInfo").getString("userBean", null),
                UserBean.class
        );
        if (userBean != null) {
            userBean.geekInfo = GsonUtils.fromJson(
                    SpManager.getInstance().getUserSpacePreferences("userInfo").getString("geekInfo", null),
                    GeekInfoBean.class);
            userBean.bossInfo = GsonUtils.fromJson(
                    SpManager.getInstance().getUserSpacePreferences("userInfo").getString("bossInfo", null),
                    BossInfoBean.class);
            userBean.buttons = GsonUtils.fromJson(
                    SpManager.getInstance().getUserSpacePreferences("userInfo").getString("bottomButtons", null),
                    BottomButtons.class);
        }
        return userBean;
    }

    public synchronized UserData getCachedUserData() {
        return userData;
    }

    /**
     * Replaces the cache under the lock that guards saveUserData and getCachedUserData.
     */
    public synchronized UserData restoreUserData() {
        // Always replaces the cache with a non-null UserData, whose bean is null when nothing was
        // stored.
        userData = new UserData(AccountHelper.getAccount(), loadUserData());
        return userData;
    }
}
