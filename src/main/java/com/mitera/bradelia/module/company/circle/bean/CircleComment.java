package com.mitera.bradelia.module.company.circle.bean;

import java.io.Serializable;

/**
 * 圈子动态下的一条评论
 */
public class CircleComment implements Serializable {
    private static final long serialVersionUID = 1L;

    private long commentId;
    private long userId;
    private String encryptUserId;
    private String content;
    // 0 牛人，1 boss
    private int identity;

    public long getCommentId() {
        return commentId;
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

    public boolean isGeekFeed() {
        return identity == 0;
    }
}
