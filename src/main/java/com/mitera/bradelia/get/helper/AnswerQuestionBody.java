/*
 * Immutable value object for one answer submission: question id, picture URLs, the content as
 * markdown and as plain text, lid and isReal, all strings fixed in the constructor.
 */
package com.mitera.bradelia.get.helper;

/**
 * 回答问题时提交的内容
 */
public class AnswerQuestionBody {
    public final String questionId;
    public final String picUrls;
    /** markdown 正文 */
    public final String content;
    /** 纯文本正文 */
    public final String contentDescBackup;
    public final String lid;
    public final String isReal;

    public AnswerQuestionBody(String questionId, String picUrls, String content, String contentDescBackup,
                              String lid, String isReal) {
        this.questionId = questionId;
        this.picUrls = picUrls;
        this.content = content;
        this.contentDescBackup = contentDescBackup;
        this.lid = lid;
        this.isReal = isReal;
    }
}
