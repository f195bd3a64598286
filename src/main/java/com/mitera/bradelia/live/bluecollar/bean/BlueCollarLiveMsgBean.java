/*
 * Holds the data of one live-room message as a Serializable bean. Some fields are public and read
 * or written directly. The rest are private and reached through plain getters and setters. Both
 * kinds belong to the serialized state. The only logic is isMaxScreenGift, which tests giftId
 * against two fixed values.
 */
package com.mitera.bradelia.live.bluecollar.bean;

import java.io.Serializable;
import java.util.List;

public class BlueCollarLiveMsgBean implements Serializable {
    /**
     * A fixed serialVersionUID lets streams written by an earlier build of this class still
     * deserialize after a recompile. Changing this value makes those older streams fail to load.
     */
    private static final long serialVersionUID = 1L;
    //操作的guid
    public String opUid;
    public int index;
    public String picUrl;
    public String jobTitle;

    //被邀请者所选择的角色
    public int inviterIdentity = 2;

    //礼物id和礼物数量
    public long giftId;
    public String giftName;
    public String giftUrl;
    public int giftLevel;
    public int giftCount;
    public int effectCount;
    public int popupShowTime;
    public String anchorHead;
    public String userHead;
    public String anchorName;
    public long sendId;

    public String originUserName;

    //评论列表
    private List<Long> commentIds;

    /**
     * A single comment id kept apart from commentIds. No code here keeps the two consistent.
     */
    private long commentId;

    public List<String> jobIds;

    //当前岗位信息
    private String jobId;
    private String jobDetailProtocal;

    private int jobStatus;

    private String type;
    private long roomId;
    private String userName;
    private long userId;
    private long applyUserId;
    private String companyName;
    private String jobNames;
    private String toast;
    private String content;

    /**
     * Until a setter runs, private fields hold the Java defaults: null for lists and strings, 0
     * for numbers.
     */
    private List<Long> userIds;

    //标号
    private int seatNum;

    //浏览人数
    private int viewNums;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    /**
     * Returns the stored list reference itself, not a copy. Changes the caller makes to it show up
     * in this bean.
     */
    public List<Long> getCommentIds() {
        return commentIds;
    }

    public void setCommentIds(List<Long> commentIds) {
        this.commentIds = commentIds;
    }

    public int getViewNums() {
        return viewNums;
    }

    public void setViewNums(int viewNums) {
        this.viewNums = viewNums;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobDetailProtocal() {
        return jobDetailProtocal;
    }

    public void setJobDetailProtocal(String jobDetailProtocal) {
        this.jobDetailProtocal = jobDetailProtocal;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJobNames() {
        return jobNames;
    }

    public void setJobNames(String jobNames) {
        this.jobNames = jobNames;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    /**
     * True only when giftId is exactly 1008 or 2008. For example, 1008 returns true and 1009
     * returns false.
     */
    public boolean isMaxScreenGift() {
        return giftId == 1008L || giftId == 2008L;
    }
}
