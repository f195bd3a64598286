/*
 * IQ request built by ChatBeanFactory.iq, made of a counter-generated id, a query path and a map
 * of string parameters.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;
import java.util.Map;

/**
 * IQ 请求
 */
public class ChatIQBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String query;
    public Map<String, String> params;
}
