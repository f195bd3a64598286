/*
 * Serializable holder for a server-sent button's text and the link opened when it is tapped.
 */
package com.mitera.bradelia.module.my.entity;

import java.io.Serializable;

/**
 * 服务端下发的按钮动作：按钮文字和点击打开的协议地址
 */
public class ActionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String actionText;
    public String actionUrl;
}
