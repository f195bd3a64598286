/*
 * Plain serializable holder of a titled list of item strings, plus the page size used to split
 * that list.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;
import java.util.List;

/**
 * 客服消息里可翻页的问题列表; pageSize 为 0 时不分页
 */
public class ChatCustomerFlingList implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public List<String> items;
    public int pageSize;
}
