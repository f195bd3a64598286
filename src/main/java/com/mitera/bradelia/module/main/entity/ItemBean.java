package com.mitera.bradelia.module.main.entity;

import java.io.Serializable;

/**
 * 道具商城的一项道具
 */
public class ItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
