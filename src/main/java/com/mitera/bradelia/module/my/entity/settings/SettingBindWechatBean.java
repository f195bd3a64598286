/*
 * Settings entry of type 10 that holds the WeChat nickname and, when tapped, opens
 * BindWechatSettingActivity through ActivityUtils.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.activity.BindWechatSettingActivity;

public class SettingBindWechatBean extends SettingsBaseBean {
    private static final long serialVersionUID = 8822158014131726081L;
    /**
     * Set once in the constructor; the launch intent carries no extras, so doAction does not pass
     * it on.
     */
    public final String nickname;

    public SettingBindWechatBean(String nickname) {
        super(10, "绑定微信号", false);
        this.nickname = nickname;
    }

    @Override
    public void doAction(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, BindWechatSettingActivity.class));
    }
}
