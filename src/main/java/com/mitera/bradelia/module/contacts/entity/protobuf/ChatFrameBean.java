/*
 * Title-only payload, stored in ChatMessageBodyBean.frameBean and MessageBean.frameBean.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 框架卡片 (type 26)
 */
public class ChatFrameBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
}
