/*
 * Data-sync payload: an integer type, with optional nested user and group targets to refresh.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 数据同步消息
 */
public class ChatDataSyncBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public ChatDataSyncProfile syncProfile;
    public ChatGroupSyncBean groupSync;
}
