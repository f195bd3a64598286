/*
 * Settings entry of type 101 that opens DevEntranceActivity through ActivityUtils when tapped;
 * with logout's 100, it is one of two types outside the 1 to 20 range the other entries use.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.debug.dev.DevEntranceActivity;

public class SettingDevEntranceBean extends SettingsBaseBean {

    private static final long serialVersionUID = 5905378911005446942L;

    public SettingDevEntranceBean() {
        super(101, "测试入口", true);
    }

    @Override
    public void doAction(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, DevEntranceActivity.class));
    }
}
