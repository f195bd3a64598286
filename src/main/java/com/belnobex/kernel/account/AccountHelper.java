/*
 * Gives static, app-wide access to the signed-in account's fields. When an Account has been set
 * through setAccount, each getter reads from it. Otherwise each getter falls back to SpManager's
 * default preferences under the keys AccountStorage defines, returning -1, IDENTITY_NONE or an
 * empty string when a key is absent. No getter loads an Account into the static field; setAccount
 * is the only place that assigns it.
 */
package com.belnobex.kernel.account;

import android.content.SharedPreferences;

import com.belnobex.kernel.Account;
import com.mitera.bradelia.utils.prefs.migration.SpManager;

public class AccountHelper {

    /**
     * Null until setAccount is called, and while it is null every getter reads preferences instead
     * of an object.
     */
    private static Account account;
    static boolean released;

    public static Account getAccount() {
        return account;
    }

    public static void setAccount(Account account) {
        AccountHelper.account = account;
    }

    /**
     * With no Account set and no stored uid, this returns -1.
     */
    public static long getUid() {
        if (account != null) {
            return account.getUid();
        }
        return getPreferences().getLong(AccountStorage.USER_UID, -1);
    }

    public static int getIdentity() {
        if (account != null) {
            return account.getIdentity();
        }
        return getPreferences().getInt(AccountStorage.USER_IDENTITY, Account.IDENTITY_NONE);
    }

    public static String getToken() {
        if (account != null) {
            return account.getT();
        }
        return getPreferences().getString(AccountStorage.USER_T, "");
    }

    public static String getWebToken() {
        if (account != null) {
            return account.getWt();
        }
        return getPreferences().getString(AccountStorage.USER_WT, "");
    }

    public static String getSecretKey() {
        if (account != null) {
            return account.getSecretKey();
        }
        return getPreferences().getString(AccountStorage.USER_SECRET_KEY, "");
    }

    public static void markReleased() {
        released = true;
    }

    public static SharedPreferences getPreferences() {
        return SpManager.getInstance().getDefaultPreferences();
    }
}
