/*
 * Describes one interview: participant ids and sources, contact details, a cancel reason, a video
 * marker and a nested affiliation bean. Each status predicate compares the int status with a
 * single code from the class comment. The thirteen codes 0 to 12 are all distinct, so at most one
 * predicate is true for any value. A status outside 0 to 12 makes every status predicate false.
 */
package net.bradelia.api.bean;

/**
 * status: 0 待接受, 1 已接受(待面试), 2 已拒绝, 3 已取消, 5 已超时 as the list and detail views read them;
 * 4 即将开始, 6 面试时间到, 7 待评价, 8 牛人已评价, 9 Boss已评价, 10 双方已评价, 11 已撤回, 12 牛人未到场.
 */
public class ServerInterviewDetailBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String addition;
    public ServerInterviewAffiliationBean affiliation;
    public long bossId;
    public int bossSource;
    public String cancelReason;
    public String contactName;
    public String contactPhone;
    public long expectId;
    public long geekId;
    public int geekSource;
    public boolean hasSendResume;
    public long interviewId;
    public boolean isHunter;
    public int isVideo;
    public long jobId;
    public String otherInterviewRemind;
    public String securityId;
    /**
     * Worked case: status 7 makes isInterviewWaitComment true, while isInterviewTimeup (6) and
     * isInterviewGeekCommented (8) stay false.
     */
    public int status;
    public String statusDesc;
    public int type;

    public boolean isInterviewAboutToStart() {
        return status == 4;
    }

    public boolean isInterviewBossCommented() {
        return status == 9;
    }

    public boolean isInterviewBothSideCommented() {
        return status == 10;
    }

    public boolean isInterviewCancelled() {
        return status == 3;
    }

    public boolean isInterviewGeekCommented() {
        return status == 8;
    }

    public boolean isInterviewGeekNotCome() {
        return status == 12;
    }

    public boolean isInterviewRejected() {
        return status == 2;
    }

    public boolean isInterviewTimeout() {
        return status == 5;
    }

    public boolean isInterviewTimeup() {
        return status == 6;
    }

    public boolean isInterviewWaitComment() {
        return status == 7;
    }

    public boolean isInterviewWaited() {
        return status == 1;
    }

    public boolean isInterviewWithdraw() {
        return status == 11;
    }

    /**
     * isVideo is an int rather than a boolean, so 0 and every value other than 1 mean a non-video
     * interview.
     */
    public boolean isVideoInterview() {
        return isVideo == 1;
    }

    public boolean isWaitResponse() {
        return status == 0;
    }
}
