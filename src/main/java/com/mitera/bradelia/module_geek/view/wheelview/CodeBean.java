/*
 * Mutable pair of an integer code and the text a wheel row shows for it.
 */
package com.mitera.bradelia.module_geek.view.wheelview;

/**
 * 滚轮的一项：编码与显示文字
 */
public class CodeBean {

    public int code;
    public String name;

    public CodeBean(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
