/*
 * Adds registering and unregistering of ChatObserver listeners to ChatObserver's own callbacks.
 */
package com.mitera.bradelia.module.contacts.service.transfer;

public interface IChatTransfer extends ChatObserver {
    void register(ChatObserver chatObserver);
    void unregister(ChatObserver chatObserver);
}
