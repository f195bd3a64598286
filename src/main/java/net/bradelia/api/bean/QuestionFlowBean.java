/*
 * Interview question set: the QuestionsBean list, firstQuestId, and the interview, boss and job
 * ids. Only firstQuestId, interviewId and questions have getters; the boss and job ids and
 * securityId are read as public fields.
 */
package net.bradelia.api.bean;

import java.util.List;

public class QuestionFlowBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long bossId;
    public int firstQuestId;
    public long interviewId;
    public long jobId;
    public List<QuestionsBean> questions;
    public String securityId;

    public int getFirstQuestId() {
        return firstQuestId;
    }

    public long getInterviewId() {
        return interviewId;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }
}
