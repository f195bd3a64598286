/*
 * Settings entry of type 4 whose label, analytics value and target activity all depend on whether
 * the user already has a password: change-password when true, set-password otherwise.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.ChangePasswordActivity;
import com.mitera.bradelia.module.my.activity.SetupPasswordActivity;

public class SettingChangePasswordBean extends SettingsBaseBean {
    public boolean hasPassword;

    public SettingChangePasswordBean(boolean hasPassword) {
        // The label is fixed here; changing the public hasPassword later alters the target and the
        // p value but not the label.
        super(4, hasPassword ? "修改密码" : "设置密码", false);
        this.hasPassword = hasPassword;
    }

    @Override
    public void doAction(Context context) {
        // p is "2" when a password exists and "1" when one is being set up.
        AnalyticsTracker.create().setAction("setting-password").put("p", hasPassword ? "2" : "1").send();
        Intent intent;
        if (hasPassword) {
            intent = new Intent(context, ChangePasswordActivity.class);
        } else {
            intent = new Intent(context, SetupPasswordActivity.class);
        }
        ActivityUtils.startActivity(context, intent);
    }
}
