/*
 * Plain serializable holder for an action; ChatBeanFactory.createAction fills type and extend,
 * with extend being JSON text or an empty string.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 动作消息: 类型与扩展 json
 */
public class ChatActionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String extend;
}
