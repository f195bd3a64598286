/*
 * Serializable holder for one skill topic: its name, knowledge count, link and id, read through
 * plain getters while the public fields also stay writable.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 转行页里的技能话题
 */
public class TopicListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String topicName;
    public int knowledgeCount;
    public String url;
    public String formId; // 话题 id，曝光埋点里拼接上报

    public String getTopicName() {
        return topicName;
    }

    public int getKnowledgeCount() {
        return knowledgeCount;
    }

    public String getUrl() {
        return url;
    }

    public String getFormId() {
        return formId;
    }
}
