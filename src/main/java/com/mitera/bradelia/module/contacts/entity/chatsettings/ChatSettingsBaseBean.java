/*
 * Base for chat settings rows: subclasses fix settingType, title and enable through this
 * constructor and implement doAction for the click. The fields stay public and mutable after
 * construction.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

/**
 * 聊天设置页的一项：settingType 决定列表里的样式（见 ChatSettingListAdapter），点击时 doAction
 */
public abstract class ChatSettingsBaseBean {
    public int settingType;
    public String settingTitle;
    public boolean enable;

    public ChatSettingsBaseBean(int settingType, String settingTitle, boolean enable) {
        this.settingType = settingType;
        this.settingTitle = settingTitle;
        this.enable = enable;
    }

    public abstract void doAction(Context context);
}
