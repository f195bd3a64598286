/*
 * Declares the serializable item types for circle question lists: each QuestionListBean joins a
 * question's info, its poster's info, a short answer view, an invite flag and an interest count,
 * while AnswerInfo carries only the answer text.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.PostUserInfoBean;
import com.mitera.bradelia.get.net.bean.QuestionInfoBean;

import net.bradelia.base.HttpResponse;

import java.io.Serializable;

/**
 * GetCircleQuestionListRequest 的返回：圈子里的问题
 */
public class GetCircleQuestionListResponse extends HttpResponse {

    public static class QuestionListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String contentId;
        public String lid;
        public QuestionInfoBean questionInfo;
        public AnswerInfo answerInfo; // 最新的一条回答，可能为空
        public PostUserInfoBean postUserInfo;
        public int invited; // 1 已邀请
        public int questionInviteNum; // 想了解的人数
    }

    public static class AnswerInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String content;
    }
}
