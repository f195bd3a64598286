/*
 * Gives the sender the outcome of one message: success or failure.
 */
package com.lordera.mms.receiver;

/**
 * 单条消息的发送结果
 */
public interface MessageCallback {
    void onSuccess();

    void onFailure();
}
