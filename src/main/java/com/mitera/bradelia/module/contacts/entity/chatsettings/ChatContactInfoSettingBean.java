/*
 * Settings row of type 1 with no title, always enabled, holding both card beans and the listener
 * that its click reports to.
 */
package com.mitera.bradelia.module.contacts.entity.chatsettings;

import android.content.Context;

import com.mitera.bradelia.data.user.UserManager;

import net.bradelia.api.bean.ServerChatSettingGeekCardBean;
import net.bradelia.api.bean.ServerChatSettingJobCardBean;

/**
 * 聊天设置页顶部的联系人卡片：Boss 看到牛人卡片，牛人看到职位卡片
 */
public class ChatContactInfoSettingBean extends ChatSettingsBaseBean {
    public ServerChatSettingGeekCardBean geekCard;
    public ServerChatSettingJobCardBean jobCard;
    public IChatSettingActionListener listener;

    public ChatContactInfoSettingBean(ServerChatSettingGeekCardBean geekCard, ServerChatSettingJobCardBean jobCard, IChatSettingActionListener listener) {
        super(1, null, true);
        this.geekCard = geekCard;
        this.jobCard = jobCard;
        this.listener = listener;
    }

    @Override
    public void doAction(Context context) {
        // The role is checked on each click, so the branch follows the current user's role, not
        // the role at construction; context is not used.
        if (listener == null) return;
        if (UserManager.isBoss()) {
            listener.onGeekInfoClick();
        } else {
            listener.onJobInfoClick();
        }
    }
}
