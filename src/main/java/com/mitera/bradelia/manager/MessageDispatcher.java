/*
 * Feeds raw chat packets to one lazily created ChatReceiver backed by a ReceiverHandler over the
 * message database. getReceiver is synchronized so that concurrent first calls create a single
 * receiver. It also creates the database first if MessageDaoFactory has none.
 */
package com.mitera.bradelia.manager;

import com.mitera.bradelia.base.App;

import message.chat.receive.ChatReceiver;
import message.handler.ReceiverHandler;
import message.handler.dao.MessageDaoFactory;

/**
 * 聊天连接在 ChatManager 接管接收之前收到的数据包，交给与 ChatManager 相同的解析与分发流程
 */
public class MessageDispatcher {

    private static ChatReceiver receiver;

    private static synchronized ChatReceiver getReceiver() {
        if (receiver == null) {
            if (MessageDaoFactory.getMessageDao() == null) {
                MessageDaoFactory.init(App.getAppContext());
            }
            receiver = new ChatReceiver(new ReceiverHandler(MessageDaoFactory.getMessageDao()));
        }
        return receiver;
    }

    public static void handle(byte[] data) {
        getReceiver().onMessage(data);
    }
}
