/*
 * Settings entry of type 18 that, when tapped, logs f3-set-check with p=2, marks the VIP manager
 * entry as clicked in UserGrayFeatureManager, and then opens BossVIPManagerActivity.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.my.activity.BossVIPManagerActivity;

// Boss 会员功能
public class SettingBossVIPManagerBean extends SettingsBaseBean {
    public SettingBossVIPManagerBean() {
        super(18, "VIP功能管理");
    }

    @Override
    public void doAction(Context context) {
        AnalyticsTracker.create().setAction("f3-set-check").putInt("p", 2).send();
        UserGrayFeatureManager.getInstance().markBossVipManagerClicked();
        BossVIPManagerActivity.start(context);
    }
}
