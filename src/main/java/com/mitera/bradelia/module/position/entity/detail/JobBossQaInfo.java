/*
 * Q&A row with a fixed view type of 22, holding plain strings only: a heading, the centre-top
 * text, and one question with its answer.
 */
package com.mitera.bradelia.module.position.entity.detail;

/**
 * Boss 职位问答：标题、“查看全部”文案和第一条问答
 */
public class JobBossQaInfo extends BaseJobInfoBean {

    public String title;
    public String centerTopText;
    public String question;
    public String answer;

    public JobBossQaInfo(String title, String centerTopText, String question, String answer) {
        super(22);
        this.title = title;
        this.centerTopText = centerTopText;
        this.question = question;
        this.answer = answer;
    }
}
