/*
 * Settings entry of type 100 that does no work itself and hands the tap to the ActionCallback it
 * was built with.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.module.my.callback.ActionCallback;

public class SettingLogoutBean extends SettingsBaseBean {
    private ActionCallback listener;

    public SettingLogoutBean(ActionCallback listener) {
        super(100);
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        // A null callback turns the tap into a no-op.
        if (listener != null) {
            listener.onActionDone();
        }
    }
}
