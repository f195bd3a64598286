/*
 * One interview result row: candidate name and avatar, time, position, salary, result text,
 * securityId and the boss QuestionsBean.
 */
package net.bradelia.api.bean;

public class InterviewResultListBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public QuestionsBean bossQuestion;
    public String geekAvatar;
    public String geekName;
    public long interviewId;
    public String interviewTime;
    public String position;
    public String result;
    public String salary;
    public String securityId;
}
