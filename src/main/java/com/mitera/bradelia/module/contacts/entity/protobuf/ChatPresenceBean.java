/*
 * Presence payload built by ChatBeanFactory.createPresenceBean: state type, own uid, client info,
 * a start timestamp and the highest stored single-chat and group message ids.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 出席消息
 */
public class ChatPresenceBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public long id;
    public ChatClientInfoBean clientInfo;
    public long startTimer;
    public long resumeTimer;
    public long lastMessageId;
    public long lastGroupMessageId;
}
