/*
 * Holds an interview record: job, geek, boss and expect ids, the creating boss's name and title,
 * type, status, media and cancel codes, an appointmentDate8 int, a resume-sent flag and an
 * affiliation object.
 */
package net.bradelia.api.bean;

public class ServerUnMarkBean extends BaseServerBean {

    public long jobId;
    public long geekId;
    public long bossId;
    public long expectId;

    public String securityId;
    public String creatorBossName;
    public String creatorBossTitle;
    public String addition;
    public int type;
    public int status;
    public String statusDesc;
    public int appointmentDate8;
    public long interviewId;
    public int mediaType;
    public int cancelIdentity;
    public int isVideo;
    public boolean hasSendResume;
    public ServerInterviewAffiliationBean affiliation;


}
