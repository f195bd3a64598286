/*
 * A single dialog button with a label, a link and a template id; its position in
 * ChatDialogBean.buttons is the index a click reports.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 对话框消息的按钮
 */
public class ChatDialogButtonBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;
    public String url;
    public int templateId;
}
