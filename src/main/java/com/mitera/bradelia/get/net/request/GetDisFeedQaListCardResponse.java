/*
 * Response for a Q&A list card: a title, a lid string and a list of QAGroupCar questions, all read
 * through getters. Each QAGroupCar carries a question's form id, title, answer count and two
 * links; answerLinkUrl has no getter, so callers read the public field.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * GetDisFeedQaListCardRequest 的返回
 */
public class GetDisFeedQaListCardResponse extends HttpResponse {

    private String title;
    private String lid;
    /**
     * Declared as ArrayList rather than List, so callers get the concrete type back from the
     * getter.
     */
    private ArrayList<QAGroupCar> questionList;

    public String getTitle() {
        return title;
    }

    public String getLid() {
        return lid;
    }

    public ArrayList<QAGroupCar> getQuestionList() {
        return questionList;
    }

    public static class QAGroupCar implements Serializable {
        private static final long serialVersionUID = 1L;

        public String formId;
        public String questionTitle;
        public int answerCount;
        public String linkUrl;
        public String answerLinkUrl; // 去回答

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
