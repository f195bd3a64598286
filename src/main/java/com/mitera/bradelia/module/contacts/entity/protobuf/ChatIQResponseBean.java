/*
 * IQ reply, with id and query fields like ChatIQBean and the answer held in a string-to-string
 * results map.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;
import java.util.Map;

/**
 * IQ 应答
 */
public class ChatIQResponseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String query;
    public Map<String, String> results;
}
