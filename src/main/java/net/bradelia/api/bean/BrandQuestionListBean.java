/*
 * Server bean for one brand question-list entry. It holds title, description, form id and answer,
 * comment and like counts, all private behind plain getters and setters.
 */
package net.bradelia.api.bean;

public class BrandQuestionListBean extends BaseServerBean {
    /**
     * The fixed serialVersionUID keeps serialized copies readable across builds as long as field
     * changes stay compatible.
     */
    private static final long serialVersionUID = -3196890407014591257L;

    private int answerCount;
    private int commentNum;
    private String formId;
    private int likeCount;
    private String questionDesc;
    private String questionTitle;

    public int getAnswerCount() {
        return answerCount;
    }

    /**
     * Setters only assign, with no range check, so a negative or stale count passes through
     * unchanged.
     */
    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }
}
