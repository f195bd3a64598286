/*
 * Per-user extra flags kept apart from the main user record and keyed by userId; the no-argument
 * constructor leaves userId at 0.
 */
package com.mitera.bradelia.module.login.entity;

import java.io.Serializable;

/**
 * 用户扩展信息
 */
public class UserExtendBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    /**
     * 联系人列表接口告知还有更多（已折叠的）联系人，按身份分开存
     */
    public boolean bossHasMoreContact;
    public boolean geekHasMoreContact;
    public String hasMoreContactText;

    public UserExtendBean() {
    }

    public UserExtendBean(long userId) {
        this.userId = userId;
    }
}
