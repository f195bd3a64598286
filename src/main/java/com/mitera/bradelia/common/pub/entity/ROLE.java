/*
 * Two user roles, each mapped to a fixed integer code read through get(): GEEK is 0 and BOSS is 1.
 */
package com.mitera.bradelia.common.pub.entity;

import java.io.Serializable;

/**
 * 求职者/老板
 */
public enum ROLE implements Serializable {

    GEEK(0),
    BOSS(1);

    private static final long serialVersionUID = -1L;

    private int role;

    private ROLE(int role) {
        this.role = role;
    }

    public int get() {
        return role;
    }

}
