/*
 * Serializable data for one vote option: the code to submit, its label, whether it was chosen and
 * its share.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 投票卡片的一个选项
 */
public class VoteOptionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code; // 投票请求里提交的选项编号
    public String name;
    public int voted; // 1 已选此项
    public int percent; // 0..100
}
