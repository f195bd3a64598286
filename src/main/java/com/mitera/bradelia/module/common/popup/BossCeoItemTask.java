/*
 * Shows a dialog once per uid and role by keeping a boolean in the shared dialog prefs. shouldShow
 * stays true until consume writes false under the current key, and consume also drops the pending
 * response.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;

import net.bradelia.api.BossGetCeoItemResponse;

public class BossCeoItemTask extends DialogTask<BossGetCeoItemResponse> {
    private static BossCeoItemTask INSTANCE = new BossCeoItemTask();
    private static final String timeKey = AppConstants.PACKAGE_NAME + ".BOSS_CEO_ITEM_TIME_KEY";

    public static BossCeoItemTask getInstance() {
        return INSTANCE;
    }

    @Override
    protected void consume() {
        // The key appends the uid and the role value directly after one another, with no separator
        // between them, so the flag changes whenever either of them changes.
        getPrefs().putBoolean(timeKey + "_" + UserManager.getUid() + UserManager.getUserRole().get(), false);
        clearData();
    }

    @Override
    protected boolean shouldShow() {
        return getPrefs().getBooleanOrDefault(timeKey + "_" + UserManager.getUid() + UserManager.getUserRole().get(), true);
    }

    @Override
    protected long getShownCount() {
        return 0;
    }
}
