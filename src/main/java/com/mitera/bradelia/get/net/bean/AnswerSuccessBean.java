/*
 * Serializable holder of the text shown after an answer is published, plus the current
 * private-chat switch state.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 回答发布成功页的展示内容
 */
public class AnswerSuccessBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String questionId;
    public String title;
    public String descV1;
    public String descV2;
    public int canAsk; // 私聊开关当前状态，1 开
}
