package com.mitera.bradelia.module.company.question.bean;

import java.io.Serializable;

/**
 * 牛人向 boss 提问的话题
 */
public class GeekAtBoosBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
