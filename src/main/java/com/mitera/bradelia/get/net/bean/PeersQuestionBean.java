/*
 * Serializable peer question read through getters; answerCount alone has a setter, so a list can
 * mark its end and empty rows with the negative codes from the class comment.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 同行的一个提问；列表末尾 answerCount 为 -100 是“没有更多”，-200 是空状态
 */
public class PeersQuestionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String formId;
    private String name;
    private String linkUrl;
    private int answerCount;

    public String getFormId() {
        return formId;
    }

    public String getName() {
        return name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    /**
     * Accepts any value, including the negative marker codes.
     */
    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }
}
