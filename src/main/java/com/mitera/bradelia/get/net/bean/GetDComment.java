/*
 * Read-only serializable comment: its three private fields have getters but no setters or
 * constructor, so they are filled only by deserialization or reflection.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 动态下的一条评论
 */
public class GetDComment implements Serializable {
    private static final long serialVersionUID = 1L;

    private String commentId;
    private String content;
    private PostUserInfoBean postUserInfo;

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public PostUserInfoBean getPostUserInfo() {
        return postUserInfo;
    }
}
