package com.lordera.mms.receiver;

/**
 * MmsClient.send 的结果回调
 */
public interface SendCallback extends MessageCallback {
}
