/*
 * Fans chat events out to a de-duplicated list of ChatObserver instances on whatever thread raises
 * the event. Each dispatch iterates the snapshot from observers(), so an observer may unregister
 * itself mid-dispatch.
 */
package com.mitera.bradelia.module.contacts.service.transfer;

import com.mitera.bradelia.module.contacts.entity.ChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 把聊天事件交给每个登记的观察者; 新消息有一个观察者处理了 (返回 true) 即算已处理
 */
public class ChatTransfer implements IChatTransfer {
    private final List<ChatObserver> list = new ArrayList<>();

    private List<ChatObserver> observers() {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    @Override
    public void register(ChatObserver chatObserver) {
        if (chatObserver == null) return;
        synchronized (list) {
            // contains uses equals, so an observer equal to one already registered is ignored.
            if (!list.contains(chatObserver)) list.add(chatObserver);
        }
    }

    @Override
    public void unregister(ChatObserver chatObserver) {
        synchronized (list) {
            list.remove(chatObserver);
        }
    }

    @Override
    public void onReloadData() {
        for (ChatObserver observer : observers()) {
            observer.onReloadData();
        }
    }

    @Override
    public boolean onNewChatMessage(ChatBean bean) {
        boolean handled = false;
        for (ChatObserver observer : observers()) {
            // This is a non-short-circuit OR: every observer still sees the message after one has
            // claimed it. The result is true if at least one returned true.
            handled |= observer.onNewChatMessage(bean);
        }
        return handled;
    }

    @Override
    public void onUpdateMsgId(long locId, long serverId) {
        for (ChatObserver observer : observers()) {
            observer.onUpdateMsgId(locId, serverId);
        }
    }

    @Override
    public void onUpdateSendStatus(long msgId, int status) {
        for (ChatObserver observer : observers()) {
            observer.onUpdateSendStatus(msgId, status);
        }
    }
}
