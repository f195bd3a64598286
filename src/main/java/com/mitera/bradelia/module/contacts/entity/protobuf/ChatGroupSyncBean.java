/*
 * Names one group to refresh, by the numeric gid and by the string encGid.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 数据同步: 要刷新的群
 */
public class ChatGroupSyncBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long gid;
    public String encGid;
}
