/*
 * Settings entry that, when tapped, opens the privacy settings screen and then sends a
 * "privacy-setting-click" analytics event, in that order.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.privacy.PrivacySettingsActivity;

public class SettingPrivacyBean extends SettingsBaseBean {

    public SettingPrivacyBean() {
        super(14, "隐私设置");
    }

    @Override
    public void doAction(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, PrivacySettingsActivity.class));
        AnalyticsTracker.create().setAction("privacy-setting-click").send();
    }
}
