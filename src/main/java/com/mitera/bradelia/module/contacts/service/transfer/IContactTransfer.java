/*
 * Registry of ContactObserver instances; notifyObservers carries no payload.
 */
package com.mitera.bradelia.module.contacts.service.transfer;

public interface IContactTransfer {
    void register(ContactObserver observer);

    void unregister(ContactObserver observer);

    void notifyObservers();
}
