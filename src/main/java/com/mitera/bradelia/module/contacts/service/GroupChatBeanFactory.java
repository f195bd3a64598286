/*
 * Builds outgoing ChatBean messages for group chats on top of the shared ChatBeanFactory builders,
 * then adjusts the result: it adds @-mentioned user ids to a text message, puts a caption into a
 * voice message body, or sets domain 2 on a read receipt. Callers use the single shared instance
 * from getInstance.
 */
package com.mitera.bradelia.module.contacts.service;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.ChatReaderBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatAtBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageReadBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.group.chat.ChatTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 造要发到群里的 ChatBean (会话域 2, 收方为群)
 */
public class GroupChatBeanFactory extends ChatBeanFactory {

    private static final GroupChatBeanFactory instance = new GroupChatBeanFactory();

    public static GroupChatBeanFactory getInstance() {
        return instance;
    }

    /**
     * atUsers: 被 @ 的成员
     */
    public ChatBean createText(ChatTarget target, String text, List<Long> atUsers) {
        ChatBean bean = createText(target, text);
        if (bean != null && atUsers != null && !atUsers.isEmpty()) {
            bean.message.messageBody.atBean = new ChatAtBean();
            // The ids are copied, so later edits to the caller's list don't change the message. A
            // null bean, a null list or an empty list leaves the bean without an at-block.
            bean.message.messageBody.atBean.uids = new ArrayList<>(atUsers);
        }
        return bean;
    }

    public ChatBean createSound(ChatTarget target, String url, String fid, int duration) {
        return createSound(target, fid, url, duration, 0);
    }

    /**
     * 带弹幕文字的语音: 文字随语音一起发 (语音消息体可带 text)
     */
    public ChatBean createBulletSound(ChatTarget target, String bulletContent, String url, String fid, int duration) {
        ChatBean bean = createSound(target, fid, url, duration, 0);
        if (bean != null) {
            ChatMessageBodyBean body = bean.message.messageBody;
            body.text = bulletContent;
        }
        return bean;
    }

    public ChatBean createMessageReadBean(ChatReaderBean reader) {
        if (reader == null) return null;
        ChatMessageReadBean read = read(reader);
        ChatBean bean = readBean(Collections.singletonList(read));
        // This is assigned after readBean returns, so it replaces whatever domain the shared
        // builder set.
        bean.domain = 2;
        return bean;
    }
}
