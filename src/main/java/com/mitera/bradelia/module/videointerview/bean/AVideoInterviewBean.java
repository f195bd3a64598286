/*
 * Serializable data for one audio or video interview, passed between screens as the INTERVIEW_BEAN
 * extra. Besides plain getters and setters, it works out the peer id from the current user's role
 * and merges geek data from the server into its invite info.
 */
package com.mitera.bradelia.module.videointerview.bean;

import com.mitera.bradelia.data.user.UserManager;

import net.bradelia.api.bean.InterviewGeekMemberBean;

import java.io.Serializable;

/**
 * 一次音视频面试: 房间、双方、呼叫方向与接听状态
 */
public class AVideoInterviewBean implements Serializable {
    /**
     * Fixed so that serialized beans still read back after compatible field changes. Without it,
     * Java computes an id from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 0 视频, 1 语音
     */
    private int type;
    /**
     * AudioNewActivity reports call status against this room id.
     */
    private String roomId;
    private long bossId;
    private long geekId;
    private long jobId;
    private long interviewId;
    private String friendName;
    private String friendInfo;
    private String avatarUrl;
    /**
     * 我是否主叫
     */
    private boolean callingPart;
    /**
     * 是否被邀请加入 (多人面试)
     */
    private boolean invite;
    private boolean autoAnswer;
    /**
     * 0 等待, 1 接听, 2 拒绝, 3 结束
     */
    private int receiveStatus;
    /**
     * InviteInfoBean must also be Serializable, because a non-transient field of a Serializable
     * bean is written with it.
     */
    private InviteInfoBean inviteInfoBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getBossId() {
        return bossId;
    }

    public void setBossId(long bossId) {
        this.bossId = bossId;
    }

    public long getGeekId() {
        return geekId;
    }

    public void setGeekId(long geekId) {
        this.geekId = geekId;
    }

    /**
     * 对方: 我是 boss 时为牛人, 否则为 boss
     */
    public long getFriendId() {
        // Chosen from the current role on every call and not stored. For example, bossId 100 and
        // geekId 200 give 200 for a boss user and 100 otherwise.
        return UserManager.isBoss() ? geekId : bossId;
    }

    public long getJobId() {
        return jobId;
    }

    public long getInterviewId() {
        return interviewId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(String friendInfo) {
        this.friendInfo = friendInfo;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isCallingPart() {
        return callingPart;
    }

    public void setCallingPart(boolean callingPart) {
        this.callingPart = callingPart;
    }

    public boolean isInvite() {
        return invite;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    public boolean isAutoAnswer() {
        return autoAnswer;
    }

    public void setAutoAnswer(boolean autoAnswer) {
        this.autoAnswer = autoAnswer;
    }

    /**
     * AudioNewActivity joins at once when this value is 3.
     */
    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public InviteInfoBean getInviteInfoBean() {
        return inviteInfoBean;
    }

    public void setInviteInfoBean(InviteInfoBean inviteInfoBean) {
        this.inviteInfoBean = inviteInfoBean;
    }

    /**
     * 服务端给的牛人信息填进邀请信息
     */
    public void setGeekInfo(InterviewGeekMemberBean geekInfo) {
        if (geekInfo == null) return;
        // The invite info is created only if it is absent, and only these four fields are
        // overwritten, so its other fields keep their values.
        if (inviteInfoBean == null) {
            inviteInfoBean = new InviteInfoBean();
        }
        inviteInfoBean.setGeekName(geekInfo.name);
        inviteInfoBean.setGeekAvatar(geekInfo.avatar);
        inviteInfoBean.setJobName(geekInfo.jobName);
        inviteInfoBean.setSalaryDesc(geekInfo.salaryDesc);
    }
}
