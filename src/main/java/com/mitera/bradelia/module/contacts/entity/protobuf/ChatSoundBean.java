/*
 * Voice payload; playing and progress are transient, so Java serialization drops them and they
 * come back as false and 0.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 语音消息
 */
public class ChatSoundBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long soundId;
    public String url;
    public String localUrl;
    public int duration;
    public transient boolean playing;
    public transient int progress;
}
