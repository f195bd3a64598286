package com.lordera.mms;

import com.lordera.mms.receiver.MessageCallback;

/**
 * 一条上行或下行消息: 序号, 数据, 失败时的重试次数; 回调只留在发送方进程
 */
public class MMSMessage {
    private int id;
    private byte[] data;
    private int retryCount;
    private MessageCallback callback;

    public MMSMessage(short id, byte[] data, MessageCallback callback) {
        this.id = id;
        this.data = data;
        this.callback = callback;
    }

    public int getId() {
        return id;
    }

    public byte[] getData() {
        return data;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public MessageCallback getCallback() {
        return callback;
    }

    /**
     * Drops the references once the message has been handed on; the data array itself is left
     * intact for whoever received it.
     */
    public static void recycle(MMSMessage message) {
        message.data = null;
        message.callback = null;
    }
}
