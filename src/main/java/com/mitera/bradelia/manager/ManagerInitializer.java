/*
 * Creates the message database only if MessageDaoFactory has none yet. It then starts ChatManager
 * with a push-state handler plus receive and callback handlers that share that one MessageDao.
 */
package com.mitera.bradelia.manager;

import com.mitera.bradelia.base.App;

import message.chat.ChatManager;
import message.handler.ChatCallbackHandler;
import message.handler.PushStateHandler;
import message.handler.ReceiverHandler;
import message.handler.dao.MessageDao;
import message.handler.dao.MessageDaoFactory;

/**
 * 启动时初始化各管理器：消息库，以及收发消息的聊天连接（已登录时自动连接）
 */
public class ManagerInitializer {

    public static void initialize() {
        if (MessageDaoFactory.getMessageDao() == null) {
            MessageDaoFactory.init(App.getAppContext());
        }
        MessageDao dao = MessageDaoFactory.getMessageDao();
        ChatManager.init(new PushStateHandler(), new ReceiverHandler(dao), new ChatCallbackHandler(dao), true);
    }
}
