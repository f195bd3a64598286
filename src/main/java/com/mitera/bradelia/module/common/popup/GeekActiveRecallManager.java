/*
 * Holds the recall welcome data and lets it show only until it is consumed: a boolean in user
 * preferences defaults to true and is set to false on consume.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.utils.prefs.migration.SpManager;

import net.bradelia.api.UserActiveQueryResponse;

public class GeekActiveRecallManager extends DialogTask<UserActiveQueryResponse> {
    
    private static GeekActiveRecallManager instance = new GeekActiveRecallManager();
    
    private static final String recallKey = AppConstants.PACKAGE_NAME + ".GEEK_ACTIVE_RECALL";

    public static GeekActiveRecallManager getInstance() {
        return instance;
    }

    @Override
    protected void consume() {
        // commit() writes synchronously, so the flag is already false for any later shouldShow
        // check.
        SpManager.getInstance().getUserPreferences().edit().putBoolean(recallKey, false).commit();
        clearData();
    }

    @Override
    protected boolean shouldShow() {
        return SpManager.getInstance().getUserPreferences().getBoolean(recallKey, true);
    }

    @Override
    protected long getShownCount() {
        return 0;
    }
}
