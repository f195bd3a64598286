/*
 * Has no fields of its own; it only marks the type and keeps a fixed serial version.
 */
package com.mitera.bradelia.module.company.circle.bean;

import java.io.Serializable;

/**
 * 公司圈新消息提示（由聊天动作的 extend json 解析而来）
 */
public class NewMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
