/*
 * Holds supplementary interview data: the appointment time as a long and as a preformatted string,
 * the interviewer's and the candidate's names and avatars, phone, position, salary and job
 * location, and a list of remark entries. Two boolean bad-record flags are exposed through
 * has-style accessors.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerInterviewAffiliationBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long appointmentTimeLong;
    public String appointmentTimeStr;
    public String avatar;
    public boolean badRecord;
    public long cancelCutoffTime;
    public String geekResumeUrl;
    public String interviewerAvatar;
    public String interviewerName;
    public String jobBrandName;
    public ServerJobPoiBean jobPoi;
    public boolean myBadRecord;
    public String name;
    public String phone;
    public String position;
    public String remainTip;
    public List<ServerInterviewRemarkBean> remarks;
    public String salary;
    public String statusDesc;

    /**
     * Returns badRecord unchanged; hasMyBadRecord does the same for myBadRecord.
     */
    public boolean hasBadRecord() {
        return badRecord;
    }

    public boolean hasMyBadRecord() {
        return myBadRecord;
    }
}
