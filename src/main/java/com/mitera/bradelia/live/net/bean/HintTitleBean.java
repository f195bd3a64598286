/*
 * Serializable holder for one delivery limit number, set through its only constructor.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

/**
 * 职位列表顶部的投递提示
 */
public class HintTitleBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int deliverNumLimit;

    public HintTitleBean(int deliverNumLimit) {
        this.deliverNumLimit = deliverNumLimit;
    }
}
