/*
 * Settings entry whose constructor flag goes to the base class. A tap logs an "f3-set-check" event
 * with p=3, then opens the reply settings screen with argument 2.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.unfit.UnfitSettingActivity;

/**
 * 不合适回复语开关
 */

public class UnfitSettingBean extends SettingsBaseBean {

    public UnfitSettingBean(boolean enable) {
        super(11, "不合适回复语", enable);
    }

    @Override
    public void doAction(Context context) {
        AnalyticsTracker.create().setAction("f3-set-check").putInt("p", 3).send();
        UnfitSettingActivity.start(context, 2);
    }
}
