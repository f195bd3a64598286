/*
 * Getter-only topic search hit with ids, a link, knowledge and question counts and a highlighted
 * topic name.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 搜索结果：话题
 */
public class GetSearchTopicBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 话题候选列表末尾的“申请新话题”一行 */
    public static final GetSearchTopicBean EMPTY = new GetSearchTopicBean();

    /**
     * With no setters, EMPTY keeps null ids, link and topicName and zero counts through this
     * class.
     */
    private String contentId;
    private String lid;
    private String url;
    private int knowledgeCount;
    private int questionCount;
    private GetSearchContentHighLights topicName;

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

    public GetSearchContentHighLights getTopicName() {
        return topicName;
    }
}
