/*
 * Data for one read receipt. ChatReaderBeanManager fills friendId, messageId and isGroup, but not
 * friendSource.
 */
package com.mitera.bradelia.module.contacts.entity;

import java.io.Serializable;

/**
 * 待发送的已读回执: 好友 (或群) 发来的消息已读到 messageId
 */
public class ChatReaderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long friendId;
    public long messageId;
    public int friendSource;
    public boolean isGroup;
}
