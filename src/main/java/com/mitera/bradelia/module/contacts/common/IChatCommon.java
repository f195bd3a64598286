/*
 * Actions a chat page exposes to its child views, such as reading the current contact and enabling
 * input.
 */
package com.mitera.bradelia.module.contacts.common;

import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * 聊天页对顶部提示条等子视图提供的公共能力
 */
public interface IChatCommon {

    ContactBean getContact();

    long getFriendId();

    void showInterviewDetail(String from);

    void setInputEnabled(boolean enabled);
}
