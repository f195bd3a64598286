/*
 * Holds one chat protocol packet: sender and receiver ids, the current user's id and role, domain,
 * status, and timing. It also has one payload field for each msgType, from message through data
 * sync. isGroup derives the group case from domain.
 */
package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatDataSyncBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatIQBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatIQResponseBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageReadBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageSyncBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatPresenceBean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条聊天协议包 (msgType: 1 消息, 2 出席, 3 iq, 4 iq 应答, 5 消息同步, 6 已读, 7 数据同步);
 * 单聊/群聊消息存库时由 MessageDaoImpl 转成 MessageBean
 */
public class ChatBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 库里的行 id
     */
    public long id;
    public int msgType;
    public String version;
    /**
     * 服务端消息 id
     */
    public long msgId;
    public long clientTempMessageId;
    public long fromUserId;
    public long toUserId;
    public long myUserId;
    public int myRole;
    /**
     * 会话域: 0/1 单聊, 2 群聊, 其余为其它会话
     */
    public int domain;
    /**
     * 发送状态: 0 发送中, 1 成功, 2 失败, 3 已读
     */
    public int status;
    public long time;
    public long messageSendTime;
    public boolean hasRead;
    public boolean isContactNeedRefresh;

    public ChatMessageBean message;
    public ChatPresenceBean presence;
    public ChatIQBean iq;
    public ChatIQResponseBean iqResponse;
    /**
     * Read receipts arrive as a list, unlike the other payloads, which are single objects.
     */
    public List<ChatMessageReadBean> messageRead;
    public ChatMessageSyncBean messageSync;
    public ChatDataSyncBean messageDataSync;

    /**
     * True only for domain 2; domains 0 and 1 and any other value give false.
     */
    public boolean isGroup() {
        return domain == 2;
    }
}
