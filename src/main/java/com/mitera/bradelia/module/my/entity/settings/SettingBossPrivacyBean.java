/*
 * Settings entry built from type 20 and a privacy-settings label; tapping it opens
 * BossPrivacySettingsActivity through ActivityUtils, and it keeps no state of its own.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.activity.privacy.BossPrivacySettingsActivity;

public class SettingBossPrivacyBean extends SettingsBaseBean {
    public SettingBossPrivacyBean() {
        super(20, "隐私设置");
    }

    @Override
    public void doAction(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, BossPrivacySettingsActivity.class));
    }
}
