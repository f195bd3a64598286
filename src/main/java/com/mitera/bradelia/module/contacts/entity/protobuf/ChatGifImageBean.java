/*
 * Sticker payload; ChatBeanFactory.createGif fills emotionId, packageId and name, and puts both
 * image sizes in image.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 表情消息
 */
public class ChatGifImageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public ChatImageBean image;
    public long packageId;
    public long emotionId;
    public String name;
}
