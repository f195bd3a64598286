/*
 * Holds one interview's details: the new and origin interview ids, job and interviewer, address,
 * appointment time as text and as a long, status and type codes, and the sending boss.
 */
package net.bradelia.api.bean;

/**
 * 面试详情
 */
public class ServerShareDetailBean extends BaseServerBean {

    public long newInterviewId;
    public String jobName;
    public String interviewerName;
    public String interviewerAvatar;
    public String address;
    public String appointTime;
    public long appointTimeLong;
    public long originInterviewId;
    public int operateStatus;
    /**
     * 是否视频面试：1为是
     */
    public int isVideo;

    public long fromBossId;
    public String fromBossName;

    public int interviewType;
    public String addition;

    public boolean isVideoInterview() {
        // Only 1 means video; 0 or any other value gives false.
        return isVideo == 1;
    }
}
