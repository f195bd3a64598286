/*
 * Puts one chat partner, either a contact for a private chat or a group, behind a single type.
 * Only the ofContact and ofGroup factories set the contact or group bean, and each sets just one,
 * copying its id and name. The update methods write last-message and send-status fields onto
 * whichever bean is present, then persist it through ContactManager or GroupDataManager. The
 * exchange-request methods act only on contacts. A factory given null still sets isGroup, but
 * targetId stays 0, name stays null, and every update does nothing.
 */
package com.mitera.bradelia.module.group.chat;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;

import message.handler.ChatMessageHelper;
import message.handler.dao.MessageDao;

/**
 * 群聊/私聊的聊天目标适配器
 */
public class ChatTarget {

    /**
     * Set by the factory even when the wrapped bean is null.
     */
    public boolean isGroup;
    public long targetId;
    public String name;
    // private
    private ContactBean contact;
    // group
    private GroupInfoBean group;

    public ContactBean getContact() {
        return contact;
    }

    public static ChatTarget ofContact(ContactBean contactBean) {
        ChatTarget target = new ChatTarget();
        target.isGroup = false;
        target.contact = contactBean;
        if (contactBean != null) {
            target.targetId = contactBean.friendId;
            target.name = contactBean.friendName;
        }
        return target;
    }

    public static ChatTarget ofGroup(GroupInfoBean groupBean) {
        ChatTarget target = new ChatTarget();
        target.isGroup = true;
        target.group = groupBean;
        if (groupBean != null) {
            target.targetId = groupBean.groupId;
            target.name = groupBean.name;
        }
        return target;
    }

    /**
     * The contact branch stores time as both updateTime and lastChatTime; the group branch stores
     * it as lastChatTime and lastRefreshTime. For contacts, updateLastChatMessageId is passed the
     * current user's uid. Both branches build lastChatText from the chat through ChatMessageHelper
     * before saving.
     */
    public void updateLastChat(MessageDao messageDao, ChatBean chat, int status,
                               long messageId, long time, int stage) {
        if (contact != null) {
            contact.lastChatText = ChatMessageHelper.getLastChatText(chat, contact, false);
            contact.lastChatStatus = status;
            contact.lastChatClientMessageId = messageId;
            contact.updateTime = time;
            contact.lastChatTime = time;
            contact.fridendStage = stage;
            ContactManager.getInstance().updateLastChatMessageId(contact,
                    UserManager.getUid());
        }
        if (group != null) {
            group.lastChatText = ChatMessageHelper.getGroupLastChatText(chat, group, messageDao);
            group.lastChatStatus = status;
            group.lastChatClientMessageId = messageId;
            group.lastChatTime = time;
            group.lastRefreshTime = time;
            GroupDataManager.getInstance().saveGroupInfo(group);
        }
    }

    /**
     * Changes only the status and client message id, leaving text and times as they were. Unlike
     * updateLastChat, this passes messageId to updateLastChatMessageId.
     */
    public void updateChatStatus(int status, long messageId) {
        if (contact != null) {
            contact.lastChatStatus = status;
            contact.lastChatClientMessageId = messageId;
            ContactManager.getInstance().updateLastChatMessageId(contact, messageId);
        }
        if (group != null) {
            group.lastChatStatus = status;
            group.lastChatClientMessageId = messageId;
            GroupDataManager.getInstance().saveGroupInfo(group);
        }
    }

    /**
     * On failure exchangePhoneTime is reset to 0 and saved, then the failure text is set and the
     * contact saved again. On success only the text changes; the time is not set here.
     */
    public void updateExchangePhone(boolean isSucceed) {
        if (contact != null) {
            if (!isSucceed) {
                // 发送失败
                contact.exchangePhoneTime = 0;
                ContactManager.getInstance().saveContact(contact);
                contact.lastChatText = "请求交换电话发送失败";
            } else {
                contact.lastChatText = "请求交换电话已发送";
            }
            ContactManager.getInstance().saveContact(contact);
        }
    }

    /**
     * Stamps the request time in memory only. It is stored by a later saveContact, for example
     * inside updateExchangeWx.
     */
    public void onWechatExchangeSent() {
        if (contact != null) {
            contact.exchangeWxNumberTime = System.currentTimeMillis();
        }
    }

    /**
     * Same flow as updateExchangePhone, but it resets exchangeWxNumberTime and uses the WeChat
     * texts.
     */
    public void updateExchangeWx(boolean isSucceed) {
        if (contact != null) {
            if (!isSucceed) {
                // 发送失败
                contact.exchangeWxNumberTime = 0;
                ContactManager.getInstance().saveContact(contact);
                contact.lastChatText = "请求交换微信发送失败";
            } else {
                contact.lastChatText = "请求交换微信已发送";
            }
            ContactManager.getInstance().saveContact(contact);
        }
    }

    public void onResumeEmailSent() {
        if (contact != null) {
            contact.exchangeAnnexResumeTime = System.currentTimeMillis();
        }
    }

    /**
     * Resets exchangeAnnexResumeTime on failure, like updateAnnexResume; the two differ only in
     * the lastChatText strings.
     */
    public void updateExchangeAnnexResume(boolean isSucceed) {
        if (contact != null) {
            if (!isSucceed) {
                // 发送失败
                contact.exchangeAnnexResumeTime = 0;
                ContactManager.getInstance().saveContact(contact);
                contact.lastChatText = "请求附件简历发送失败";
            } else {
                contact.lastChatText = "请求附件简历已发送";
            }
            ContactManager.getInstance().saveContact(contact);
        }
    }

    public void updateAnnexResume(boolean isSucceed) {
        if (contact != null) {
            if (!isSucceed) {
                // 发送失败
                contact.exchangeAnnexResumeTime = 0;
                ContactManager.getInstance().saveContact(contact);
                contact.lastChatText = "附件简历发送失败";
            } else {
                contact.lastChatText = "附件简历已发送";
            }
            ContactManager.getInstance().saveContact(contact);
        }
    }

    /**
     * Always null for a group target or a null contact.
     */
    public String getWechatId() {
        return contact != null ? contact.friendWxNumber : null;
    }

    public String getName() {
        return name;
    }
}
