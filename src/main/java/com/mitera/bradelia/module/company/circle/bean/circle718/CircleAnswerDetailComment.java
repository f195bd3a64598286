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

    public static class AddComment implements Serializable {
        private static final long serialVersionUID = 1L;

        public String commentId;
        public String content;
        public CircleAnswerDetailUserInfo userInfo;
    }
}
