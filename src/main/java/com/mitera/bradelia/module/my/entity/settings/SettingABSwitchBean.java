/*
 * Toggles the stored SP flag AB_SWITCH_KEY when the entry is tapped, then starts or releases the
 * AppInitializer singleton to match the new state.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.zalsara.lbase.util.SP;
import com.lordera.core.AppInitializer;

public class SettingABSwitchBean extends SettingsBaseBean {
    public boolean switchOn;

    public SettingABSwitchBean(boolean switchOn) {
        super(19);
        this.switchOn = switchOn;
    }

    @Override
    public void doAction(Context context) {
        // The local shadows the field, so the toggle works from the stored value, not the
        // constructor's switchOn.
        boolean switchOn = SP.get().getBoolean("AB_SWITCH_KEY");
        SP.get().putBoolean("AB_SWITCH_KEY", !switchOn);
        if (!switchOn) {
            AppInitializer.getInstance().initContext(context);
        } else {
            AppInitializer.getInstance().release();
        }
    }
}
