package com.mitera.bradelia.module.company.circle.bean;

import java.io.Serializable;

/**
 * 圈子里的一条动态
 */
public class CircleFeed implements Serializable {
    private static final long serialVersionUID = 1L;
}
