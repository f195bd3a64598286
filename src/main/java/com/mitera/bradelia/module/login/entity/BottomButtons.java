package com.mitera.bradelia.module.login.entity;

import java.io.Serializable;

/**
 * 首页底部按钮配置
 */
public class BottomButtons implements Serializable {
    private static final long serialVersionUID = 1L;
}
