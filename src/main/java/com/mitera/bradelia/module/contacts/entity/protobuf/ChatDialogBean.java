/*
 * Serializable content of a dialog message: title, text, a button list, links and images, plus
 * flags, a timeout and a click timestamp. ChatBeanFactory.createDialogClick reports a press by the
 * button's index in buttons, together with the dialog's message id.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;
import java.util.List;

/**
 * 对话框消息
 */
public class ChatDialogBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String text;
    public List<ChatDialogButtonBean> buttons;
    public boolean operated;
    public boolean clickMore;
    public int type;
    public String dialogTargetUrl;
    public String backgroundUrl;
    public long timeout;
    public String statisticParameters;
    public long clickTime;
    public boolean ignoreClick;
}
