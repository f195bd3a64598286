package com.lordera.mms.receiver;

/**
 * 连接状态监听: MessageReceiver 把服务端的连接结果 0/1/2 及断开码转给它
 */
public interface ConnectionListener {
    void onConnected();

    void onDisconnected();

    void onFailed(int code);

    /**
     * 连接建立后随即发送的数据, 可为 null
     */
    byte[] getConnectionData();

    void onReady();
}
