/*
 * Carries one entry of the circle notification list: who replied, with their title, certification
 * and brand, and what they replied to, given by question, topic and comment ids.
 */
package com.mitera.bradelia.module.company.circle.bean;

import java.io.Serializable;

/**
 * 圈子消息通知列表的一条：回复人信息与回复内容
 */
public class MessageNotify implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public String name;
    public String title;
    public String certInfo;
    public String brandName;
    public String userInfo;
    public int identity;

    public String questionId;
    public int replyType;
    public String markCommentId;
    public int topicType;
    public String desc;
    public String message;
    public String topicId;
    public String replyCommentId;
}
