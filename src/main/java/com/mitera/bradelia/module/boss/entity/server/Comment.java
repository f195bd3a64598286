/*
 * Read-only comment record: fields are private with getters and no setters or constructor, so
 * values arrive only through deserialization or reflection; the nested bean describes both the
 * commenter and the user replied to.
 */
package com.mitera.bradelia.module.boss.entity.server;

import java.io.Serializable;

/**
 * 动态下的一条评论；parentUserInfo 为被回复的人（没有时为空或 userId 为 0）。
 */
public class Comment implements Serializable {
    private static final long serialVersionUID = 1L;

    private int commentId;
    private String content;
    private CommentUserInfoBean commentUserInfo;
    private CommentUserInfoBean parentUserInfo;

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public CommentUserInfoBean getCommentUserInfo() {
        return commentUserInfo;
    }

    /**
     * Treat the comment as a reply only when this is non-null and its getUserId is non-zero.
     */
    public CommentUserInfoBean getParentUserInfo() {
        return parentUserInfo;
    }

    public static class CommentUserInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int userId;
        private int identity;
        private String userName;
        private String tinyPhoto;

        public int getUserId() {
            return userId;
        }

        public int getIdentity() {
            return identity;
        }

        public String getUserName() {
            return userName;
        }

        public String getTinyPhoto() {
            return tinyPhoto;
        }
    }
}
