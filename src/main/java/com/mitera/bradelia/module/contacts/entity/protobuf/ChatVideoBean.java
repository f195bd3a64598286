/*
 * Call message payload: call type, status, duration and a line of text.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 音视频通话消息
 */
public class ChatVideoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public int status;
    public int duration;
    public String text;
}
