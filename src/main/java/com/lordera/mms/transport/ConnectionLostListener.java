/*
 * Callback interface for a lost connection and for reconnecting.
 */
package com.lordera.mms.transport;

public interface ConnectionLostListener {
    void onConnectionLost();

    void onReconnect();
}
