/*
 * Notification payload with title, text and a link URL, carried in the notify field of a body.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 通知消息
 */
public class ChatNotifyBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;
    public String url;
    public String title;
}
