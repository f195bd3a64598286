package com.mitera.bradelia.module.contacts.service.transfer;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

public interface ChatObserver {
    void onReloadData();

    /**
     * 有新的消息
     *
     * @param bean 新的消息
     */
    boolean onNewChatMessage(ChatBean bean);

    /**
     * 本地ID和服务器ID绑定
     *
     * @param locId    本地ID
     * @param serverId 服务器ID
     */
    void onUpdateMsgId(long locId, long serverId);

    /**
     * 消息发送状态的回调
     *
     * @param msgId  本地ID
     * @param status 状态
     */
    void onUpdateSendStatus(long msgId, int status);
}
