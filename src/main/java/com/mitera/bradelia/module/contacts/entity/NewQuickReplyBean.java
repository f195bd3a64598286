/*
 * Holds one quick reply's text and id, plus isExpand for its expanded state in a list.
 */
package com.mitera.bradelia.module.contacts.entity;

import java.io.Serializable;

/**
 * 快捷回复（常用语）
 */
public class NewQuickReplyBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String content;
    public long fastReplyId;
    // 列表中是否展开全文
    public boolean isExpand;

    /**
     * Copies only content, leaving fastReplyId and isExpand as they were; bean must not be null.
     */
    public void parseFromServer(net.bradelia.api.bean.ServerUserQuickReplyBean bean) {
        content = bean.content;
    }
}
