/*
 * Serializable holder of the groupId that BarItem entries share to form one group.
 */
package com.mitera.bradelia.module.main.entity;

import java.io.Serializable;

/**
 * 动态底部bar的一组，按 groupId 收拢 BarItem
 */
public class BarGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    public int groupId;
}
