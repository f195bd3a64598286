/*
 * Settings entry of type 3 that stores the user's phone number and opens ChangeMobileActivity
 * through ActivityUtils when tapped.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.activity.ChangeMobileActivity;

public class SettingChangeMobileBean extends SettingsBaseBean {

    private static final long serialVersionUID = 5822158014131729081L;
    /**
     * Set once in the constructor; the launch intent carries no extras, so the activity does not
     * get it from here.
     */
    public final String phoneNumber;

    public SettingChangeMobileBean(String phoneNumber) {
        super(3, "修改手机号");
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void doAction(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, ChangeMobileActivity.class));
    }

}
