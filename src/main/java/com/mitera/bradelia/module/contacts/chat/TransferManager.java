/*
 * Holds one shared instance each of the chat history, chat, MQTT connection status and contact
 * transfer implementations. The singleton is created eagerly when the class loads, and its getters
 * return the interface types. Every caller therefore gets the same four objects for as long as the
 * class stays loaded.
 */
package com.mitera.bradelia.module.contacts.chat;

import com.mitera.bradelia.module.contacts.service.transfer.ChatHistoryTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.ChatTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.ContactTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.IChatHistoryTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.IChatTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.IContactTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.IMqttConnectStatusTransfer;
import com.mitera.bradelia.module.contacts.service.transfer.MqttConnectStatusTransfer;

public class TransferManager {
    private IChatHistoryTransfer chatHistoryTransfer = new ChatHistoryTransfer();
    private IChatTransfer chatTransfer = new ChatTransfer();
    private IMqttConnectStatusTransfer mqttStatusTransfer = new MqttConnectStatusTransfer();
    private IContactTransfer contactTransfer = new ContactTransfer();
    /**
     * Initialized at class load. The constructor is private, so getInstance is the only way to
     * reach this object.
     */
    private static TransferManager instance = new TransferManager();

    private TransferManager() {
    }

    public static TransferManager getInstance() {
        return instance;
    }

    /**
     * Each getter returns the same object on every call; none of them creates a new one.
     */
    public IChatHistoryTransfer getChatHistoryTransfer() {
        return chatHistoryTransfer;
    }

    public IChatTransfer getChatTransfer() {
        return chatTransfer;
    }

    public IMqttConnectStatusTransfer getMqttConnectStatusTransfer() {
        return mqttStatusTransfer;
    }

    public IContactTransfer getContactTransfer() {
        return contactTransfer;
    }

}
