/*
 * Candidate side of an interview: avatar, geekId, name, job name and salary text.
 */
package net.bradelia.api.bean;

public class InterviewGeekMemberBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String avatar;
    public long geekId;
    public String jobName;
    public String name;
    public String salaryDesc;
}
