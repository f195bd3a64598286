/*
 * Callback interface that receives each incoming message as raw bytes.
 */
package com.lordera.mms.receiver;

public interface ReceiveListener {
    void onMessage(byte[] data);
}
