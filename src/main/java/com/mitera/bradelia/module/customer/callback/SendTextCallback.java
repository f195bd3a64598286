/*
 * Callback that receives a message to send along with a long key.
 */
package com.mitera.bradelia.module.customer.callback;

public interface SendTextCallback {

    void onSendTextListener(String message,long key);

}
