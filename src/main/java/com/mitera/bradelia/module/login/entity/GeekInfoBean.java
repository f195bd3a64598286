package com.mitera.bradelia.module.login.entity;

import java.io.Serializable;

/**
 * 牛人身份详情
 */
public class GeekInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
