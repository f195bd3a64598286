/*
 * Settings entry of type 17 that flips the DAC_SWITCH_KEY flag in SwitchManager and applies it at
 * once. Turning it on tracks the current activity, then undoes page or click tracking whose own
 * sub-flags are set; turning it off clears both sub-flags, resets, and runs start then pause. Each
 * branch sends ctr-switch, p=0 for on and p=1 for off.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.app.Activity;
import android.content.Context;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.lordera.core.SwitchManager;

public class SettingDACSwitchBean extends SettingsBaseBean {
    public boolean switchOn;

    public SettingDACSwitchBean(boolean switchOn) {
        super(17);
        this.switchOn = switchOn;
    }

    @Override
    public void doAction(Context context) {
        // The isBlocked result is taken as the old state and written back inverted; the switchOn
        // field is not consulted.
        boolean switchOn = SwitchManager.getInstance().isBlocked("DAC_SWITCH_KEY");
        SwitchManager.getInstance().putFlag("DAC_SWITCH_KEY", !switchOn);
        // The on branch acts only when context is an Activity; otherwise the flag flips but
        // nothing is tracked and no event is sent.
        if (!switchOn) {
            // on data analytics
            if (context instanceof Activity) {
                // 开启DA功能后，就立即trace当前Activity
                SwitchManager.getInstance().trackActivity((Activity) context);
                boolean pageDataSwitch = SwitchManager.getInstance().isBlocked("dac_page_data_switch");
                boolean viewClickSwitch = SwitchManager.getInstance().isBlocked("dac_view_click_switch");
                if (pageDataSwitch) {
                    SwitchManager.getInstance().untrackActivity((Activity) context);
                }
                if (viewClickSwitch) {
                    SwitchManager.getInstance().stop();
                }

                AnalyticsTracker.create().setAction("ctr-switch").putInt("p", 0).send();
            }
        } else {
            // off data analytics
            SwitchManager.getInstance().putFlag("dac_page_data_switch", false);
            SwitchManager.getInstance().putFlag("dac_view_click_switch", false);
            SwitchManager.getInstance().reset();
            SwitchManager.getInstance().start();
            SwitchManager.getInstance().pause();
            AnalyticsTracker.create().setAction("ctr-switch").putInt("p", 1).send();
        }
    }
}
