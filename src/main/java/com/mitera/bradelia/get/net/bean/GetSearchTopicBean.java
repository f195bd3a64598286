package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 搜索结果：话题
 */
public class GetSearchTopicBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String contentId;
    private String lid;
    private String url;
    private int knowledgeCount;
    private int questionCount;
    private SearchHighLightBean.HighLightText topicName;

    public String getContentId() {
        return contentId;
    }

    public String getLid() {
        return lid;
    }

    public String getUrl() {
        return url;
    }

    public int getKnowledgeCount() {
        return knowledgeCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public SearchHighLightBean.HighLightText getTopicName() {
        return topicName;
    }
}
