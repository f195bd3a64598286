/*
 * Registry of MqttConnectStatusObserver instances; notifyObservers passes them an integer
 * connection status.
 */
package com.mitera.bradelia.module.contacts.service.transfer;

public interface IMqttConnectStatusTransfer {
    void register(MqttConnectStatusObserver observer);

    void unregister(MqttConnectStatusObserver observer);

    void notifyObservers(int status);
}
