/*
 * Holds one comment under an answer, with its nested replies in addedCommentList. Each reply is an
 * AddComment with its own author, the user it answers, and its own like state.
 */
package com.mitera.bradelia.module.company.circle.bean.circle718;

import java.io.Serializable;

/**
 * 回答下的评论，AddComment 为评论下的追加回复
 */
public class CircleAnswerDetailComment implements Serializable {
    private static final long serialVersionUID = 1L;

    public String commentId;
    public String content;
    public CircleAnswerDetailUserInfo userInfo;
    public int likeStatus;
    /**
     * A long here, unlike the int counts elsewhere; CirclePostHelper casts it to int for display.
     */
    public long likeNum;
    public java.util.ArrayList<AddComment> addedCommentList;
    // 本地状态：回复是否展开、是否高亮（从消息进入时定位的评论）
    public boolean isExpand;
    private boolean highLight;

    public boolean isHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }

    public static class AddComment implements Serializable {
        private static final long serialVersionUID = 1L;

        public String commentId;
        public String content;
        public CircleAnswerDetailUserInfo userInfo;
        public CircleAnswerDetailUserInfo replyUserInfo;
        public int likeStatus;
        public long likeNum;
    }
}
