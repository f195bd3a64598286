/*
 * Copies the account uid, identity and login status from the legacy SharedPreferences file named
 * after the package into the new default store, and stamps the store with CURRENT_VERSION. Release
 * builds copy only while the stored version is below CURRENT_VERSION; debug builds copy on every
 * call.
 */
package com.mitera.bradelia.utils.prefs.migration;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitera.bradelia.utils.AppContext;

/**
 * sp迁移方案，兼容老版本的sp
 *
 */
final class SpMigrationHelper {

    private static String MIGRATION_VERSION_KEY = "com.mitera.bradelia.SpManager.MigrationHelper.version";
    // 当前sp兼容的版本
    private static int CURRENT_VERSION = 1;

    public static void migrate(SharedPreferences defaultSp) {
        if (AppContext.isDebug()) { // debug方式，每次都获取一次老的sp数据
            copyLegacyValues(defaultSp);
        } else {
            // On a fresh store the version reads 0, so 1 > 0 triggers a copy; the copy stores 1,
            // and later calls skip it.
            int version = defaultSp.getInt(MIGRATION_VERSION_KEY, 0);
            if (CURRENT_VERSION > version) { // 取老的sp数据保存到新的sp中
                copyLegacyValues(defaultSp);
            }
        }
    }

    private static void copyLegacyValues(SharedPreferences defaultSp) {
        SharedPreferences legacySp = AppContext.getContext()
                .getSharedPreferences(AppContext.getContext().getPackageName(), Context.MODE_MULTI_PROCESS);

        // Missing legacy keys are still written, as uid -1, identity 0 and login status 0.
        long uid = legacySp.getLong("com.mitera.bradelia.UID", -1L);
        int identity = legacySp.getInt("com.mitera.bradelia.SP_USER_ROLE", 0);
        int loginStatus = legacySp.getInt("com.mitera.bradelia.SP_USER_LOGIN_STATUS", 0);

        // The version is written in the same commit as the values, so a copy is never recorded
        // without its data.
        defaultSp.edit()
                .putLong("acc_uid", uid).putInt("acc_identity", identity).putInt("acc_login_status", loginStatus)
                .putInt(MIGRATION_VERSION_KEY, CURRENT_VERSION)
                .commit();
    }


}
