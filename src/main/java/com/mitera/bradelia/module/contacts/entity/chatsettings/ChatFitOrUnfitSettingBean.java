/*
 * Settings row of type 5, always enabled; a click calls setContactFit on the listener, and a null
 * listener makes the click do nothing.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

/**
 * 标记不合适的开关
 */
public class ChatFitOrUnfitSettingBean extends ChatSettingsBaseBean {
    private final IChatSettingActionListener listener;

    public ChatFitOrUnfitSettingBean(String settingTitle, IChatSettingActionListener listener) {
        super(5, settingTitle, true);
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        if (listener != null) {
            listener.setContactFit();
        }
    }
}
