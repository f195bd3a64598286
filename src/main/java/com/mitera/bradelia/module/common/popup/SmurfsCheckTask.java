/*
 * Carries the smurfs-check response and keeps a saved job id in SpManager's user preferences
 * across sessions. The save and clear methods write with commit, which writes synchronously.
 * loadDialogs adds the check to its batch only when the saved id is not empty. shouldShow requires
 * a response whose show field equals 1.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.utils.prefs.migration.SpManager;

import net.bradelia.api.BossSmurfsCheckResponse;

public class SmurfsCheckTask extends DialogTask<BossSmurfsCheckResponse> {

    private static final SmurfsCheckTask INSTANCE = new SmurfsCheckTask();

    public static String getSavedSmurfsDialog() {
        return SpManager.getInstance().getUserPreferences().getString("key_boss_smurfs_dialog", "");
    }

    public static void saveSmurfsDialog(String dialog) {
        SpManager.getInstance().getUserPreferences().edit()
                .putString("key_boss_smurfs_dialog", dialog)
                .commit();
    }

    public static void clearSmurfsDialog() {
        SpManager.getInstance().getUserPreferences().edit()
                .putString("key_boss_smurfs_dialog", "")
                .commit();
    }

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private SmurfsCheckTask() {

    }

    public static SmurfsCheckTask getInstance() {
        return INSTANCE;
    }

    @Override
    protected boolean shouldShow() {
        BossSmurfsCheckResponse data = getData();
        return data != null && data.show == 1;
    }

    /**
     * Records nothing. After showing, DialogPopupManager clears the data and the saved job id
     * itself.
     */
    @Override
    protected void consume() {

    }

    @Override
    protected long getShownCount() {
        return 0;
    }
}
