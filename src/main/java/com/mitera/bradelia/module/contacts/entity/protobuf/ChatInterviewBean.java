/*
 * Interview message payload: an integer condition, display text, a link and an extend string.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 面试消息
 */
public class ChatInterviewBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int condition;
    public String text;
    public String url;
    public String extend;
}
