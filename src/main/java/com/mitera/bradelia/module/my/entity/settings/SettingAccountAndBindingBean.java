/*
 * Settings entry of type 15 that opens AccountAndBindingActivity, logging an analytics event first
 * when the user is a boss.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.AccountAndBindingActivity;

/**
 * 账号与绑定
 */
public class SettingAccountAndBindingBean extends SettingsBaseBean {

    public SettingAccountAndBindingBean() {
        super(15, "账号与绑定", true);
    }

    @Override
    public void doAction(Context context) {
        // This is p=0 on f3-set-check; the notify and VIP manager entries send p=1 and p=2 on the
        // same action.
        if (UserManager.isBoss()) {
            AnalyticsTracker.create().setAction("f3-set-check").putInt("p", 0).send();
        }
        AccountAndBindingActivity.start(context);
    }
}
