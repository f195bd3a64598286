/*
 * Decides whether a read receipt may change a message's status to read (3). Messages that are
 * already read, or revoked, are left as they are.
 */
package com.mitera.bradelia.module.contacts.chat;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

/**
 * 已读回执: 判断消息的发送状态是否要改为已读(3)
 */
public class ChatStatusUtils {

    /**
     * 已是已读的不再改; 已撤回的保持撤回状态
     */
    public static boolean shouldUpdateStatus(ChatBean chat) {
        return chat != null && chat.status != 3 && chat.status != ChatItemHelper.STATUS_REVOKED;
    }
}
