/*
 * Settings entry that, when tapped, opens the call authorization screen through its static start
 * helper with argument 2.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.module.my.activity.GeekVirtualCallAuthorizeActivity;

/**
 * 电话授权
 */
public class SettingVirtualCallBean extends SettingsBaseBean {

     public SettingVirtualCallBean() {
        super(21, "电话授权");
    }

    @Override
    public void doAction(Context context) {
       GeekVirtualCallAuthorizeActivity.start(context, 2);
    }
}
