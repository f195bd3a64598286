/*
 * Settings entry of type 2 that opens GreetingWordsActivity with argument 2; its third base
 * argument is whether the user is a boss, read once at construction.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.activity.GreetingWordsActivity;

public class SettingGreetingBean extends SettingsBaseBean {
    public SettingGreetingBean() {
        super(2, "打招呼语", UserManager.isBoss());
    }

    @Override
    public void doAction(Context context) {
        GreetingWordsActivity.start(context, 2);
    }
}
