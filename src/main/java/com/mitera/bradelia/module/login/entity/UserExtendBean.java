package com.mitera.bradelia.module.login.entity;

import java.io.Serializable;

/**
 * 用户扩展信息
 */
public class UserExtendBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
