/*
 * Serializable message record for the blue-collar room. Callers set the public fields directly or
 * use the constructors, and the gift constructor produces a type-1 message.
 */
package com.mitera.bradelia.live.bluecollar.bean;

import java.io.Serializable;

/**
 * 蓝领直播间的一条评论/系统消息，msgType 区分种类
 */
public class CommentItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int msgType;
    public long msgId;
    public String msg;
    public String msgIcon;
    public long msgSenderId;
    public String msgSenderName;
    public String avatarUrl;
    public String replayName;
    public int msgSendNum;
    public GiftBean giftBean;

    public CommentItemBean() {
    }

    public CommentItemBean(int msgType) {
        this.msgType = msgType;
    }

    /** 礼物消息 */
    public CommentItemBean(GiftBean giftBean) {
        this.msgType = 1;
        this.giftBean = giftBean;
        // A null gift still gives a type-1 item, with text, icon, sender name and count left at
        // their defaults.
        if (giftBean != null) {
            this.msg = giftBean.name;
            this.msgIcon = giftBean.tinyUrl;
            this.msgSenderName = giftBean.userName;
            this.msgSendNum = giftBean.giftCount;
        }
    }
}
