/*
 * Reports the send result for a message id; MmsClient implements it and registers itself on the
 * receiver.
 */
package com.lordera.mms.receiver;

public interface DeliveredListener {
    void onDelivered(int id, boolean result);
}
