/*
 * Holds only a title; it travels in ChatMessageBodyBean.flingList and MessageBean.flingList.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 一组快速处理卡片 (type 24)
 */
public class ChatFlingListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
}
