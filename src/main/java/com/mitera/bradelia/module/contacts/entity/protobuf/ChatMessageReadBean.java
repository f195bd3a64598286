/*
 * Read receipt for one message: the other user, the message id, the read time, a multi-device sync
 * flag and the friend source.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 已读回执
 */
public class ChatMessageReadBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public long messageId;
    public long readTime;
    public boolean sync;
    public int friendSource;
}
