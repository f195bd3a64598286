/*
 * Sets the launcher icon badge to unread contact messages plus unread dynamic-bar items, or to
 * zero when logged out.
 */
package com.mitera.bradelia.module.main;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.login.userinfo.LoginStateNotifier;
import com.mitera.bradelia.module.main.fragment.manager.ContactUnreadCounter;
import com.mitera.bradelia.module.main.fragment.manager.DynamicBarManager;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ShortcutBadgeHelper {

    public static void refreshBadge() {
        int badgeCount = 0;
        if (LoginStateNotifier.getInstance().isLoggedIn()) {
            int unreadCount = ContactUnreadCounter.getInstance().getUnreadCount();
            int unreadFaceCount = DynamicBarManager.getNoneReadCount();
            badgeCount = unreadCount + unreadFaceCount;
        }
        // Also called with 0, so a refresh while logged out removes any earlier badge.
        ShortcutBadger.applyCount(App.getAppContext(), badgeCount);
    }

}
