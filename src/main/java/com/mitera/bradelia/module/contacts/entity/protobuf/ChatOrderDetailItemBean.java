/*
 * A single row of an order message, held as name and value strings.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 订单消息的一行: 名称与值
 */
public class ChatOrderDetailItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String value;
}
