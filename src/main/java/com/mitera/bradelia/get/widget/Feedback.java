/*
 * Immutable menu entry that pairs the visible text with the code sent in the report when it is
 * chosen.
 */
package com.mitera.bradelia.get.widget;

/**
 * 反馈菜单的一项：显示的文字与上报的反馈编号
 */
public class Feedback {

    public final String text;
    public final int code;

    public Feedback(String text, int code) {
        this.text = text;
        this.code = code;
    }
}
