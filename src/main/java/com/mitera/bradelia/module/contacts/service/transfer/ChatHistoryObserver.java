/*
 * Receives one history reply: the request id it answers, a hasNext flag, and the messages.
 */
package com.mitera.bradelia.module.contacts.service.transfer;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

import java.util.List;

/**
 * 历史消息 (iq /message/history, /message/share) 的应答
 */
public interface ChatHistoryObserver {
    void onHistoryReceived(long requestId, boolean hasNext, List<ChatBean> messages);
}
