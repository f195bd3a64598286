/*
 * One chat message as exchanged with the server: sender and receiver, ids, types, time, and a body
 * held plainly in messageBody or in encrypted form in encryptedBody. ChatBeanFactory.message fills
 * fromUser, toUser, type, clientTempMessageId, time and messageBody, and leaves id at 0.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 一条聊天消息
 */
public class ChatMessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public ChatUserBean fromUser;
    public ChatUserBean toUser;
    public String bizId;
    public int bizType;
    public int type;
    public long clientTempMessageId;
    public long time;
    public ChatMessageBodyBean messageBody;
    public byte[] encryptedBody;
    public String pushText;
    public long taskId;
    public boolean isOffline;
    public int status;
    public int unCount;
    /**
     * 低两位为消息所属的本地身份
     */
    public int flag;
    public String securityId;
    public String revocationText;
    /**
     * 通知提示音，为空时用系统默认
     */
    public String soundUri;
}
