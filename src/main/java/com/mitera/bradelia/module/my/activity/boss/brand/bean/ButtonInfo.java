/*
 * Serializable holder for the label text of one dialog button.
 */
package com.mitera.bradelia.module.my.activity.boss.brand.bean;

import java.io.Serializable;

/**
 * 弹窗按钮
 */
public class ButtonInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;
}
