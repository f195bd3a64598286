/*
 * Serializable message record for a live room whose public fields are filled by callers. question
 * and answer nest further items of the same type, and the gift constructor builds a type-1 message
 * from a GiftBean.
 */
package com.mitera.bradelia.live.bean;

import com.mitera.bradelia.live.net.bean.GiftBean;

import java.io.Serializable;

/**
 * 直播间的一条评论/系统消息，msgType 区分种类
 */
public class CommentItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int msgType;
    public long msgId;
    public String msg;
    public String msgIcon;
    public long msgSenderId;
    public String msgSenderName;
    public String msgSenderSchool;
    public String msgSenderTiny;
    public int msgRoleType;
    public int msgSpecialType;
    public int msgSendNum;
    public String avatarUrl;
    public String replyedUserName;
    public String liveRoomId;
    public String jobGroupIdCode;
    public String luckyDrawUrl;
    public String pptUrl;
    public String op;
    public int onlineNum;
    public int stars;
    public long drawingTime;
    public long readyTime;
    public boolean top;
    public CommentItemBean question;
    public CommentItemBean answer;
    public GiftBean giftBean;

    public CommentItemBean() {
    }

    public CommentItemBean(int msgType) {
        this.msgType = msgType;
    }

    /** 礼物消息（类型 1） */
    public CommentItemBean(GiftBean giftBean) {
        // Copies the sender id, sender name and gift name into the message fields so a gift item
        // reads like any other message. giftBean must not be null, since its fields are read
        // without a check.
        this.msgType = 1;
        this.giftBean = giftBean;
        this.msgSenderId = giftBean.userId;
        this.msgSenderName = giftBean.userName;
        this.msg = giftBean.name;
    }
}
