/*
 * Eagerly created singleton: isLoggedIn defers to UserManager, and notifyLoginStateChanged only
 * refreshes the launcher shortcut badge.
 */
package com.mitera.bradelia.module.login.userinfo;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.ShortcutBadgeHelper;

/**
 * 登录状态或用户信息变化后的通知：刷新桌面角标
 */
public class LoginStateNotifier {

    private static final LoginStateNotifier INSTANCE = new LoginStateNotifier();

    public static LoginStateNotifier getInstance() {
        return INSTANCE;
    }

    private LoginStateNotifier() {
    }

    public boolean isLoggedIn() {
        return UserManager.isLoggedIn();
    }

    public void notifyLoginStateChanged() {
        ShortcutBadgeHelper.refreshBadge();
    }

}
