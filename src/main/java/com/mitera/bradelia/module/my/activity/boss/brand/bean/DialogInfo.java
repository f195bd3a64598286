/*
 * Serializable server-sent dialog: a title, the company item shown in it, and its buttons.
 */
package com.mitera.bradelia.module.my.activity.boss.brand.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端下发的更换公司确认弹窗
 */
public class DialogInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public SearchItem searchItem;
    /** 0 取消 1 确认 */
    public List<ButtonInfo> buttonList;
}
