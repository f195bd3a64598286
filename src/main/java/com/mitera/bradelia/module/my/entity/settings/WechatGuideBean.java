/*
 * Settings entry that, when tapped, opens the notification guide settings screen through its start
 * helper and then sends a "wechat-notice" analytics event.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.my.activity.WechatGuideSettingsActivity;

/**
 * 微信通知设置入口
 */

public class WechatGuideBean extends SettingsBaseBean {

    public WechatGuideBean() {
        super(12, "微信通知");
    }

    @Override
    public void doAction(Context context) {
        WechatGuideSettingsActivity.start(context);
        AnalyticsTracker.create().setAction("wechat-notice").send();
    }
}
