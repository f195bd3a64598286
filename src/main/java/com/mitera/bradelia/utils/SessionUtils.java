/*
 * Reports the current session state from UserManager and App. getState() and isOnline() read the
 * foreground flag on each call.
 */
package com.mitera.bradelia.utils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.pub.entity.LOGIN_STATUS;
import com.mitera.bradelia.data.user.UserManager;

/**
 * 当前会话：登录状态、身份、应用是否在前台
 */
public class SessionUtils {

    public static int getStatus() {
        return UserManager.isLoggedIn() ? LOGIN_STATUS.LOGIN : LOGIN_STATUS.NONE;
    }

    /**
     * 当前身份：0 牛人，1 Boss
     */
    public static int getUserType() {
        // Returns whatever the stored role holds; the 0/1 meanings come from the comment above.
        return UserManager.getUserRole().get();
    }

    /**
     * 1：应用在前台；0：在后台
     */
    public static int getState() {
        return App.get().isInForeground() ? 1 : 0;
    }

    /**
     * 已登录且应用在前台
     */
    public static boolean isOnline() {
        // Both conditions are read freshly on each call, so the result can change between calls.
        return getStatus() == LOGIN_STATUS.LOGIN && getState() == 1;
    }
}
