/*
 * Immutable pair of indexes, left and right, fixed in the constructor.
 */
package com.mitera.bradelia.module.main.entity;

/**
 * 求职攻略里一个主题在左右两个列表中的位置
 */
public class PositionBean {
    public final int left;
    public final int right;

    public PositionBean(int left, int right) {
        this.left = left;
        this.right = right;
    }
}
