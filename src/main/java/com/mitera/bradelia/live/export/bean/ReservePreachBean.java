package com.mitera.bradelia.live.export.bean;

import java.io.Serializable;

/**
 * 预约宣讲会的信息，经路由以 Serializable 传递
 */
public class ReservePreachBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
