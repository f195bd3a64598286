/*
 * Serializable question-and-answer entry with the asker's name and tiny field, both texts, a
 * praise count, a hasPraise flag and an optional like record.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

public class QuestionAnswerBean implements Serializable {
    public long qaId;
    public String questionUserName;
    public String questionUserTiny;
    public String questionContent;
    public String answerContent;
    public int praiseNum;
    public boolean hasPraise;
    /**
     * Neither constructor sets it, so it stays null until assigned directly; check it before use.
     */
    public QuestionAnswerLikeRecordBean likeRecord;

    /**
     * Leaves every field at its default, such as qaId 0, praiseNum 0 and null strings.
     */
    public QuestionAnswerBean() {
    }

    public QuestionAnswerBean(long qaId, String questionUserName, String questionUserTiny, String questionContent, String answerContent, int praiseNum, boolean hasPraise) {
        this.qaId = qaId;
        this.questionUserName = questionUserName;
        this.questionUserTiny = questionUserTiny;
        this.questionContent = questionContent;
        this.answerContent = answerContent;
        this.praiseNum = praiseNum;
        this.hasPraise = hasPraise;
    }
}
