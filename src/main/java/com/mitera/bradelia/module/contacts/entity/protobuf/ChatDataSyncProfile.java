/*
 * Names one user to refresh by uid, with role, friend source and extra data kept as JSON text.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 数据同步: 要刷新的用户
 */
public class ChatDataSyncProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public int role;
    public int friendSource;
    public String extraJson;
}
