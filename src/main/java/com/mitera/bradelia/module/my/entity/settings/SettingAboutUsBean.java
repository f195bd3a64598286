/*
 * Settings entry of type 7 carrying the current and newer version names plus an upgrade flag, none
 * of which doAction reads; tapping it only opens AboutUsActivity.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.module.my.activity.AboutUsActivity;

public class SettingAboutUsBean extends SettingsBaseBean {
    public String currentVersionName;
    public String newVersionName;
    public boolean showUpgrade;

    public SettingAboutUsBean(String currentVersionName, String newVersionName, boolean showUpgrade) {
        super(7, "关于示例应用");
        this.currentVersionName = currentVersionName;
        this.newVersionName = newVersionName;
        this.showUpgrade = showUpgrade;
    }

    @Override
    public void doAction(Context context) {
        AboutUsActivity.start(context);
    }
}
