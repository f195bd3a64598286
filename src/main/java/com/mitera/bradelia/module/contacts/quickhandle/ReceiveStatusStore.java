/*
 * Stores a per-contact received flag in the receive_key SharedPreferences file. The key includes
 * user id, role, friend id and friend source, so each account and role keeps separate flags.
 */
package com.mitera.bradelia.module.contacts.quickhandle;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;

public class ReceiveStatusStore {

    private static SharedPreferences openPrefs() {
        return App.get().getSharedPreferences("receive_key", Context.MODE_PRIVATE);
    }

    /**
     * Format uid_role_friendId_friendSource, e.g. friend 42 from source 1 ends in _42_1.
     */
    private static String buildKey(long friendId, int friendSource) {
        return UserManager.getUid()
                + "_"
                + UserManager.getUserRole().get()
                + "_" + friendId + "_" + friendSource;
    }

    public static void markReceived(long friendId, int friendSource) {
        SharedPreferences.Editor editor = openPrefs().edit();
        editor.putBoolean(buildKey(friendId, friendSource), true);
        editor.apply();
    }

    public static void clearReceived(long friendId, int friendSource) {
        SharedPreferences.Editor editor = openPrefs().edit();
        editor.remove(buildKey(friendId, friendSource));
        editor.apply();
    }

    /**
     * False for a key that was never marked or has since been cleared.
     */
    public static boolean isReceived(long friendId, int friendSource) {
        return openPrefs().getBoolean(buildKey(friendId, friendSource), false);
    }
}
