/*
 * A process-wide holder of the current upgrade response and its popup bookkeeping, kept in
 * PreferenceStore. save() stores a new response and resets the remaining-show count and the
 * last-show time. getResponse() serves a cached copy and reads it back from JSON on first use.
 * Other methods store the "strategyId:versionCode" marker that UpgradeSynchronizer later uses to
 * report an activated strategy.
 */
package com.mitera.apm.upgrade.rollout;

import com.google.gson.Gson;
import com.mitera.apm.common.storage.PreferenceStore;
import com.mitera.apm.common.util.ApmLog;
import com.mitera.apm.common.util.AppInfo;

public class UpgradeSupplier {

    private static final String logTag = ApmLog.toStringSafe("UpgradeSupplier");

    private static final UpgradeSupplier instance = new UpgradeSupplier();

    /**
     * Filled by getResponse() or save(); getPopupIntervalMillis() reads only this field, so it
     * returns 0 until one of them has run.
     */
    private UpgradeResponse cachedResponse;

    private UpgradeSupplier() {
    }

    public static UpgradeSupplier getInstance() {
        return instance;
    }

    public void save(UpgradeResponse response) {
        UpgradeResponse old = getResponse();
        // A response with the same strategyId and update flag as the stored one is dropped, which
        // keeps the stored count and last-show time from being reset by every check.
        if (old == null || old.strategyId != response.strategyId || old.update != response.update) {
            saveRemainingCount(getPopupFrequency(response));
            // A last-show time of 0 makes the interval check in UpgradeDialog pass for the first
            // show of a new rollout.
            savePopupTime(0);
            this.cachedResponse = response;
            try {
                PreferenceStore.getInstance().putString("com.mitera.apm.upgrade.rollout.UpgradeSupplier-key_upgrade_response", new Gson().toJson(response));
            } catch (Exception e) {
                ApmLog.error(logTag, e.getMessage());
            }
        }
    }

    public void savePopupTime(long time) {
        PreferenceStore.getInstance().putLong("com.mitera.apm.upgrade.rollout.UpgradeSupplier-key_upgrade_dialog_popup_time", time);
    }

    public static long getPopupTime() {
        return PreferenceStore.getInstance().getLong("com.mitera.apm.upgrade.rollout.UpgradeSupplier-key_upgrade_dialog_popup_time", 0);
    }

    private int getPopupFrequency(UpgradeResponse res) {
        return (res.popup != null && res.popup.frequency > 0) ? res.popup.frequency : 0;
    }

    public long getPopupIntervalMillis() {
        return (this.cachedResponse != null && this.cachedResponse.popup != null && this.cachedResponse.popup.interval > 0) ?
                this.cachedResponse.popup.interval * 24L * 3600 * 1000 : 0;
    }

    public void saveRemainingCount(int count) {
        PreferenceStore.getInstance().putInt("com.mitera.apm.upgrade.rollout.UpgradeSupplier-key_frequency_remaining_count", count);
    }

    public static int getRemainingCount() {
        return PreferenceStore.getInstance().getInt("com.mitera.apm.upgrade.rollout.UpgradeSupplier-key_frequency_remaining_count", 0);
    }

    public UpgradeResponse getResponse() {
        // Storage is read at most once, until the cache is set; a null result is not cached, so
        // the next call reads storage again.
        if (this.cachedResponse != null) return this.cachedResponse;
        return this.cachedResponse = loadResponse();
    }

    private UpgradeResponse loadResponse() {
        String responseJson = PreferenceStore.getInstance().getStringOrEmpty("com.mitera.apm.upgrade.rollout.UpgradeSupplier-key_upgrade_response");
        UpgradeResponse r = null;
        try {
            // A parse failure is logged and gives null, which callers treat as having no upgrade.
            r = new Gson().fromJson(responseJson, UpgradeResponse.class);
        } catch (Exception e) {
            ApmLog.error(logTag, e.getMessage());
        }
        return r;
    }

    public static void savePreAppVersionCode(long strategyId) {
        // For strategyId 1 on version code 708000 the stored value is "1:708000".
        PreferenceStore.getInstance().putString("com.mitera.apm.upgrade.rollout.UpgradeSupplier-key_pre_app_version_code",
                strategyId + ":" + AppInfo.getVersionCode());
    }

    public static String getPreAppVersionCode() {
        return PreferenceStore.getInstance().getStringOrEmpty("com.mitera.apm.upgrade.rollout.UpgradeSupplier-key_pre_app_version_code");
    }

    public static void clearPreAppVersionCode() {
        PreferenceStore.getInstance().remove("com.mitera.apm.upgrade.rollout.UpgradeSupplier-key_pre_app_version_code");
    }
}
