/*
 * Single flag for whether WeChat message notification is switched on.
 */
package com.mitera.bradelia.module.login.entity;

import java.io.Serializable;

/**
 * 微信消息通知设置
 */
public class WxNotifySetting implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean wxNotify;
}
