package com.mitera.bradelia.module.commend.entity;

import java.io.Serializable;

/**
 * 猎头职位的问答
 */
public class HunterQaBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
