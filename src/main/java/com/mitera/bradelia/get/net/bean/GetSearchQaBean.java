/*
 * Getter-only question-and-answer search hit: question title and answer each come as text with
 * highlight ranges, alongside ids, a link and the answer count.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 搜索结果：问答
 */
public class GetSearchQaBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String contentId;
    private String lid;
    private String url;
    private int answerCount;
    /**
     * Both highlighted parts use GetSearchContentHighLights, so their ranges are
     * SearchHighLightBean, not HighLight.
     */
    private GetSearchContentHighLights questionTitle;
    private GetSearchContentHighLights answer;

    public String getContentId() {
        return contentId;
    }

    public String getLid() {
        return lid;
    }

    public String getUrl() {
        return url;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public GetSearchContentHighLights getQuestionTitle() {
        return questionTitle;
    }

    public GetSearchContentHighLights getAnswer() {
        return answer;
    }
}
