/*
 * Sends one broadcast carrying two boolean flags under package-prefixed extra keys, using the app
 * context so no activity is needed. Receivers of REFRESH_F2_INTERACT_TAB_CHANGE_ACTION read the
 * flags with these same keys.
 */
package com.mitera.bradelia.common;

import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.utils.BroadcastUtils;

public class EntranceFlagBroadcaster {

    public static final String extraShowIseeEntrance = AppConstants.PACKAGE_NAME + ".SHOW_F2_I_SEE_ENTRANCE";
    public static final String extraShowRefinedGeekEntrance = AppConstants.PACKAGE_NAME + ".SHOW_F2_REFINED_GEEK_ENTRANCE";

    public static void broadcastEntranceFlags(boolean iseeFlag, boolean refinedGeekFlag) {
        Intent intent = new Intent(AppConstants.REFRESH_F2_INTERACT_TAB_CHANGE_ACTION);
        intent.putExtra(EntranceFlagBroadcaster.extraShowIseeEntrance, iseeFlag);
        intent.putExtra(EntranceFlagBroadcaster.extraShowRefinedGeekEntrance, refinedGeekFlag);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }
}
