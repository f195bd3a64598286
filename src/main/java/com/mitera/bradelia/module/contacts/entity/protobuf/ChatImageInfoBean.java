/*
 * A URL with pixel width and height; ChatBeanFactory.imageInfo builds one from its three
 * arguments.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 图片的一种尺寸
 */
public class ChatImageInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public int width;
    public int height;
}
