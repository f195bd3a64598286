package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * GetDisFeedQaListCardRequest 的返回
 */
public class GetDisFeedQaListCardResponse extends HttpResponse {

    private String title;
    private String lid;
    private List<QuestionBean> questionList;

    public String getTitle() {
        return title;
    }

    public String getLid() {
        return lid;
    }

    public List<QuestionBean> getQuestionList() {
        return questionList;
    }

    public static class QuestionBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String formId;
        private String questionTitle;
        private int answerCount;
        private String linkUrl;

        public String getFormId() {
            return formId;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
