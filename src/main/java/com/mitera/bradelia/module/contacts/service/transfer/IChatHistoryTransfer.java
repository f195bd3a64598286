/*
 * Contract for registering ChatHistoryObserver instances and delivering a history reply to them;
 * ChatHistoryTransfer implements it.
 */
package com.mitera.bradelia.module.contacts.service.transfer;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

import java.util.List;

public interface IChatHistoryTransfer {
    void register(ChatHistoryObserver observer);

    void unregister(ChatHistoryObserver observer);

    void notifyObservers(long requestId, boolean hasNext, List<ChatBean> messages);
}
