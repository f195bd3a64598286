package com.mitera.bradelia.module.login.entity;

import java.io.Serializable;

/**
 * Boss身份详情
 */
public class BossInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
