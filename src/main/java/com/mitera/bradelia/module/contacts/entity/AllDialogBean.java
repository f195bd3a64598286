/*
 * Serializable data for a global dialog: a title, an icon, text, and two buttons that each hold a
 * label and a target string.
 */
package com.mitera.bradelia.module.contacts.entity;

import java.io.Serializable;

/**
 * 全局弹窗: 标题、图、文字与左右两个按钮
 */
public class AllDialogBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String icon;
    public String text;
    public String leftButtonText;
    public String leftButtonTarget;
    public String rightButtonText;
    public String rightButtonTarget;
    public String extend;
}
