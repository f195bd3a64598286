/*
 * Describes one question in a list: its string id, content, add time, answer and attention counts,
 * a check status, a selfData marker and the viewer's attention status. Every field has a getter.
 * Every field except checkStatus also has a setter, so checkStatus changes only through direct
 * assignment to the public field.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class CircleGeekGetQueListBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long addTime;
    public long answerNum;
    public long attentionNum;
    public int checkStatus;
    public String content;
    public String questionId;
    public int selfData;
    public int userAttentionStatus;

    public long getAddTime() {
        return addTime;
    }

    public long getAnswerNum() {
        return answerNum;
    }

    public long getAttentionNum() {
        return attentionNum;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getContent() {
        return content;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getSelfData() {
        return selfData;
    }

    public int getUserAttentionStatus() {
        return userAttentionStatus;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /**
     * Stores the count as given with no range check, so a negative value is kept unchanged;
     * setAttentionNum behaves the same way.
     */
    public void setAnswerNum(long answerNum) {
        this.answerNum = answerNum;
    }

    public void setAttentionNum(long attentionNum) {
        this.attentionNum = attentionNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSelfData(int selfData) {
        this.selfData = selfData;
    }

    public void setUserAttentionStatus(int userAttentionStatus) {
        this.userAttentionStatus = userAttentionStatus;
    }
}
