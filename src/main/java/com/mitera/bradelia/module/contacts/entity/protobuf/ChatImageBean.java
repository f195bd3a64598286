/*
 * Image payload with an id and two ChatImageInfoBean sizes; ChatGifImageBean also reuses it for
 * stickers.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 图片消息: 缩略图与原图
 */
public class ChatImageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public ChatImageInfoBean tinyImage;
    public ChatImageInfoBean originImage;
}
