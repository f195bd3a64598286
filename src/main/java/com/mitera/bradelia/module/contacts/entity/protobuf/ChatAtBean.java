/*
 * Holds the user ids a message mentions; it is attached to a message body through
 * ChatMessageBodyBean.atBean.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;
import java.util.List;

/**
 * @ 的成员
 */
public class ChatAtBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Long> uids;
}
