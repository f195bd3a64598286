/*
 * Static helpers for a user id and role pair. One persists the pair to user preferences, and the
 * other two only check the values passed in.
 */
package com.mitera.bradelia.live.bluecollar.order.storage;

import com.mitera.bradelia.utils.prefs.migration.SpManager;

public class BlueCollarModeUtil {
    public static void saveUserRole(int userId, int role) {
        // Writes both keys in one edit with commit, which ignores the returned success flag.
        SpManager.getInstance().getUserPreferences().edit().putInt("SP_KEY_BLUE_LIVE_USER_ID", userId).putInt("SP_KEY_BLUE_LIVE_ROLE", role).commit();
    }

    /**
     * Only role 3 matches.
     */
    public static boolean isTargetRole(int role) {
        return role == 3;
    }

    /**
     * Both values must be above zero. A zero or negative value in either returns false.
     */
    public static boolean isValidUserRole(int userId, int role) {
        return (userId > 0 && role > 0);
    }
}
