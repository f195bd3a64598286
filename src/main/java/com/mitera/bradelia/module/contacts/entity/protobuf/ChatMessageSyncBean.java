/*
 * Pairs a client-side message id with the id the server assigned to that message.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 发送后服务端回的 客户端id -> 服务端id
 */
public class ChatMessageSyncBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long clientId;
    public long serverId;
}
