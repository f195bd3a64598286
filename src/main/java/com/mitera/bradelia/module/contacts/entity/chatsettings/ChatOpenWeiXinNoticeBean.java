/*
 * Settings row of type 13, always enabled, with a subtitle line; a click calls onOpenWeiXinNotice
 * on the listener when one is set and ignores the context.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

/**
 * 微信消息提醒的开关
 */
public class ChatOpenWeiXinNoticeBean extends ChatSettingsBaseBean {
    public String subTitle;
    private final IChatSettingActionListener listener;

    public ChatOpenWeiXinNoticeBean(String settingTitle, String subTitle, IChatSettingActionListener listener) {
        super(13, settingTitle, true);
        this.subTitle = subTitle;
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        if (listener != null) {
            listener.onOpenWeiXinNotice();
        }
    }
}
