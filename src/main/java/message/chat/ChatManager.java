/*
 * Process-wide chat facade that wires a connection client, a receiver and a sender to the
 * MmsClient singleton and gives one entry point for connecting and sending. init must run first;
 * it builds a new instance, registers the connection client as MmsClient's connection listener and
 * the receiver as its message receiver, and hands the callback to AppStatus. connect, getState and
 * disconnect pass straight to ConnectionClient. send logs the outgoing message and then passes it
 * to ChatSender, which queues it on the SyncMessageManager worker thread.
 */
package message.chat;

import com.mitera.bradelia.data.user.UserManager;
import com.melrotor.lib.tlog.TLog;
import com.lordera.mms.receiver.MmsClient;
import com.lordera.mms.service.AppStatus;

import message.chat.connection.Connection;
import message.chat.connection.ConnectionCallback;
import message.chat.connection.ConnectionClient;
import message.chat.receive.ChatMessageListener;
import message.chat.receive.ChatReceiver;
import message.chat.send.ChatSendModel2;
import message.chat.send.SendListener;
import message.chat.send.ChatSender;
import message.chat.send.Sender;

public class ChatManager implements Connection, Sender {

    private static volatile ChatManager instance;

    private Connection connection;
    private ChatReceiver receiver;
    private ConnectionCallback connectionCallback;
    private Sender sender;

    private ChatManager(ConnectionCallback callback,
                        ChatMessageListener receiverListener,
                        SendListener sendListener) {
        connection = new ConnectionClient(callback);
        receiver = new ChatReceiver(receiverListener);
        connectionCallback = callback;
        sender = new ChatSender(sendListener);

        // The cast relies on connection being the ConnectionClient built just above; MmsClient
        // reports connect and disconnect events to it, and those events set the state that
        // getState reads.
        MmsClient.getInstance().setConnectionListener(((ConnectionClient) connection));
        MmsClient.getInstance().setMessageReceiver(receiver);
        AppStatus.setListener(callback);
    }

    public static void init(ConnectionCallback callback,
                            ChatMessageListener chatMessageListener,
                            SendListener sendListener, boolean autoConnect) {
        // Each call replaces the previous instance and registers its listeners again with
        // MmsClient and AppStatus, so the last init wins.
        instance = new ChatManager(callback, chatMessageListener, sendListener);
        // Auto-connect is skipped while logged out, so a later explicit connect() is then needed.
        if (autoConnect && UserManager.isLoggedIn()) {
            instance.connect();
        }
    }

    public static ChatManager getInstance() {
        // Thrown for any call made before init.
        if (instance == null)
            throw new ExceptionInInitializerError("请先初始化chat");
        return instance;
    }

    @Override
    public void connect() {
        connection.connect();
    }

    @Override
    public int getState() {
        return connection.getState();
    }

    // 1 表示已连接
    public boolean isConnected() {
        return connection.getState() == 1;
    }

    @Override
    public void disconnect() {
        connection.disconnect();
    }

    @Override
    public void send(ChatSendModel2 bean) {
        if (bean == null) {
            return;
        }
        /* --------------------------------------------------------------------
         * 发送消息
         * --------------------------------------------------------------------*/
        if (bean.getChatBean() != null) {
            TLog.info("chat", "sendMessage:[%d],mid:[%d]",
                    bean.getChatBean().msgType, bean.getChatBean().msgId);
        }

        // Logs the client temp id and the body type, using 0 when the body is null; a null
        // chatBean skips both logs, but the model is still sent.
        if (bean.getChatBean() != null && bean.getChatBean().message != null) {
            TLog.info("chat", "send cid:[%d],type :[%d]",
                    bean.getChatBean().message.clientTempMessageId,
                    bean.getChatBean().message.messageBody != null ? bean.getChatBean().message.messageBody.type : 0);
        }

        sender.send(bean);
    }
}
