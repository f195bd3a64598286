/*
 * Settings entry of type 1 that opens NotifySettingsActivity, logging f3-set-check with p=1 first
 * for bosses; its third base argument is true only for non-boss users, evaluated at construction.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.NotifySettingsActivity;

public class SettingNotifyBean extends SettingsBaseBean {
    public SettingNotifyBean() {
        super(1, "通知与提醒", !UserManager.isBoss());
    }

    @Override
    public void doAction(Context context) {
        if (UserManager.isBoss()) {
            AnalyticsTracker.create().setAction("f3-set-check").putInt("p", 1).send();
        }
        NotifySettingsActivity.launch(context);
    }
}
