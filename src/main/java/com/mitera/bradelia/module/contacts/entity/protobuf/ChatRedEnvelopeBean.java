/*
 * Red-envelope payload made of an id, text, title and a link URL.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 红包消息
 */
public class ChatRedEnvelopeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String text;
    public String title;
    public String url;
}
