/*
 * Serializable question entry for the answer-waiting list, with private fields behind getter and
 * setter pairs: the question id and text, a link to its details, a link to the answer page, its
 * answer count and a lid value carried with it.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 等你来答的一个问题；answerCount 为 -100 的是列表末尾的占位项
 */
public class Wait4YouBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String questionId;
    private String content; // 问题
    private String linkUrl; // 问题详情
    private String answerLinkUrl; // 去回答
    /**
     * Code that shows this as a count should test for the end-of-list placeholder value first,
     * because that value is not a real count.
     */
    private int answerCount;
    private String lid;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getAnswerLinkUrl() {
        return answerLinkUrl;
    }

    public void setAnswerLinkUrl(String answerLinkUrl) {
        this.answerLinkUrl = answerLinkUrl;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }
}
