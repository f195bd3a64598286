/*
 * Order message: a title, a datetime kept as text, and rows of name and value pairs.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;
import java.util.List;

/**
 * 订单消息
 */
public class ChatOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String datetime;
    public List<ChatOrderDetailItemBean> item;
}
