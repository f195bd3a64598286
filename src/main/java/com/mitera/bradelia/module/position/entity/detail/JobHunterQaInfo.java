/*
 * Hunter Q&A row with a fixed view type of 23, holding the count text and one question-answer pair
 * as plain strings.
 */
package com.mitera.bradelia.module.position.entity.detail;

/**
 * 职位详情：猎头职位问答，“查看全部”文案和第一条问答
 */
public class JobHunterQaInfo extends BaseJobInfoBean {

    public String answerCountText;
    public String question;
    public String answer;

    public JobHunterQaInfo(String answerCountText, String question, String answer) {
        super(23);
        this.answerCountText = answerCountText;
        this.question = question;
        this.answer = answer;
    }
}
