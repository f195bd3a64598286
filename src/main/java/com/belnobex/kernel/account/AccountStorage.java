/*
 * Persists the five account fields (uid, identity, token, web token, secret key) in a
 * SharedPreferences supplied by the caller, and rebuilds an Account from them. loadAccount treats
 * a stored account as present only when the uid is positive and the token is non-empty.
 * clearAccount removes only the token, web token and secret key, which is enough to make
 * loadAccount return null afterwards. migrateFromLegacy copies an account found in the older SP
 * store into these keys, so later loads use the new layout.
 */
package com.belnobex.kernel.account;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belnobex.kernel.Account;
import com.mitera.bradelia.config.AppConstants;
import com.zalsara.lbase.util.SP;

public class AccountStorage {

    /**
     * These key names are shared with AccountHelper, which reads the same names from the default
     * preferences when no Account is set.
     */
    protected static final String USER_UID = "acc_uid";
    protected static final String USER_T = "acc_t";
    protected static final String USER_WT = "acc_wt";
    protected static final String USER_SECRET_KEY = "acc_secretkey";
    protected static final String USER_IDENTITY = "acc_identity";

    SharedPreferences preferences;

    public AccountStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Identity is not checked, so a uid of 5 with a token of "abc" yields an Account even if
     * identity is IDENTITY_NONE. A uid of 0, or the -1 returned when the key is absent, returns
     * null before any other field is read.
     */
    public Account loadAccount() {
        long uid = getUid();
        if (uid <= 0) return null;

        int identity = getIdentity();

        String t = getToken();
        if (TextUtils.isEmpty(t)) {
            return null;
        }
        String wt = getWebToken();
        String secretKey = getSecretKey();

        return new Account(uid, identity, t, wt, secretKey);
    }

    public long getUid() {
        return preferences.getLong(USER_UID, -1);
    }

    public int getIdentity() {
        return preferences.getInt(USER_IDENTITY, Account.IDENTITY_NONE);
    }

    public String getToken() {
        return preferences.getString(USER_T, "");
    }

    public String getWebToken() {
        return preferences.getString(USER_WT, "");
    }

    public String getSecretKey() {
        return preferences.getString(USER_SECRET_KEY, "");
    }

    /**
     * Writes all five fields in one editor and commits with apply, so reads on this preferences
     * object see the new values at once while the disk write finishes in the background.
     */
    public void saveAccount(Account account) {
        preferences.edit().putLong(USER_UID, account.getUid())
                .putInt(USER_IDENTITY, account.getIdentity())
                .putString(USER_T, account.getT())
                .putString(USER_WT, account.getWt())
                .putString(USER_SECRET_KEY, account.getSecretKey())
                .apply();
    }

    /**
     * Uid and identity stay stored, so AccountHelper's preference fallback still reports the old
     * uid and identity after this call. loadAccount returns null afterwards because the token is
     * now empty.
     */
    public void clearAccount() {
        preferences.edit()
                .remove(USER_T)
                .remove(USER_WT)
                .remove(USER_SECRET_KEY)
                .apply();
    }

    /**
     * Only the legacy uid decides whether migration happens. With a positive uid the account is
     * saved and returned even if the legacy token is empty, and in that case a later loadAccount
     * on these keys still returns null.
     */
    public Account migrateFromLegacy() {
        long uid = LegacyPrefs.getUid();
        if (uid > 0) {
            int identity = LegacyPrefs.getIdentity();
            String t = LegacyPrefs.getToken();
            String wt = LegacyPrefs.getWebToken();
            String secretKey = LegacyPrefs.getSecretKey();
            Account account = new Account(uid, identity, t, wt, secretKey);
            saveAccount(account);
            return account;
        }

        return null;
    }

    /**
     * Readers for the older key layout in the SP store, used here by migrateFromLegacy.
     */
    static class LegacyPrefs {

        @Deprecated
        public static long getUid() {
            return SP.get().getLong("com.mitera.bradelia.UID", -1);
        }

        @Deprecated
        public static String getToken() {
            return SP.get().getString("com.mitera.bradelia.TOKEN", "");
        }

        @Deprecated
        public static String getWebToken() {
            return SP.get().getString("com.mitera.bradelia.WEB_TOKEN", "");
        }

        @Deprecated
        public static String getSecretKey() {
            return SP.get().getString("com.mitera.bradelia.SECRET_KEY", "");
        }

        @Deprecated
        public static int getIdentity() {
            return SP.get().getInt(AppConstants.USER_ROLE_KEY);
        }
    }
}
