/*
 * Settings entry that holds the current and newer version names plus an upgrade flag for display.
 * A tap does no work of its own but forwards to the Refreshable attached through setListener.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.module.my.adapter.Refreshable;

public class SettingVersionUpdateBean extends SettingsBaseBean {
    public String currentVersionName;

    public String newVersionName;

    public boolean showUpgrade;

    private Refreshable listener;

    public SettingVersionUpdateBean(String currentVersionName, String newVersionName, boolean showUpgrade) {
        // Uses the three-argument base constructor, with true as the extra flag.
        super(5, "版本更新", true);
        this.currentVersionName = currentVersionName;
        this.newVersionName = newVersionName;
        this.showUpgrade = showUpgrade;
    }

    public void setListener(Refreshable listener) {
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        // If no listener has been set before the tap, doAction does nothing.
        if (listener != null) {
            listener.refresh();
        }
    }
}
