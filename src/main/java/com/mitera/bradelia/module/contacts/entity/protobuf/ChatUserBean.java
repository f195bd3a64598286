/*
 * Sender or receiver of a message; ChatBeanFactory sets only id for the sender, and id, name and
 * friendSource for the receiver.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 聊天消息的收/发方
 */
public class ChatUserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String avatar;
    public String company;
    public int headDefaultImageIndex;
    public int friendSource;
}
