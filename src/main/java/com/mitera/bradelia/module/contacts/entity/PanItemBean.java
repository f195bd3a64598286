/*
 * Wraps a PanItemType for the chat panel and reads title and icon from the type on each call. The
 * type is fixed at construction and must not be null for those getters.
 */
package com.mitera.bradelia.module.contacts.entity;

import java.io.Serializable;

/**
 * 聊天面板里的一项: 类型决定标题和图标; hint 为 true 时带新功能红点
 */
public class PanItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private final PanItemType type;
    private boolean hint;

    public PanItemBean(PanItemType type) {
        this.type = type;
    }

    public PanItemType getType() {
        return type;
    }

    public String getTitle() {
        return type.getTitle();
    }

    public int getIconResId() {
        return type.getIconResId();
    }

    public boolean isHint() {
        return hint;
    }
}
