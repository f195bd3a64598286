/*
 * Models one comment or reply under a circle post. Most fields are read-only; only the like state
 * and the highlight flag have setters, because the client changes them. commentType 0 marks a
 * top-level comment, and any other value marks a reply to the comment named by rootCommentId.
 */
package com.mitera.bradelia.module.company.circle.bean;

import java.io.Serializable;

/**
 * 圈子动态下的一条评论（commentType 0 为评论，其余为对 rootCommentId 评论的回复）
 */
public class CircleComment implements Serializable {
    private static final long serialVersionUID = 1L;

    private long commentId;
    private long rootCommentId;
    private long userId;
    private String encryptUserId;
    private String content;
    // 0 牛人，1 boss
    private int identity;
    private int commentType;
    private String replyUserName;
    private UserInfoBean userInfo;
    /**
     * 1 means liked, as read by CirclePostHelper.bindLikeView.
     */
    private int likeStatus;
    private int likeNum;
    // 从消息进入时定位并高亮的评论
    private boolean highlight;

    public long getCommentId() {
        return commentId;
    }

    public long getRootCommentId() {
        return rootCommentId;
    }

    public long getUserId() {
        return userId;
    }

    public String getEncryptUserId() {
        return encryptUserId;
    }

    public String getContent() {
        return content;
    }

    public int getIdentity() {
        return identity;
    }

    /**
     * True only for identity 0; any other value, including 1 for boss, gives false.
     */
    public boolean isGeekFeed() {
        return identity == 0;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isHeightLight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }
}
