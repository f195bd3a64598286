/*
 * Serializable data for one hot question: name, link, answer count and tag list. An answerCount of
 * -100 marks the trailing placeholder item. Only answerCount has a setter in this class; the other
 * fields are read-only here.
 */
package com.mitera.bradelia.get.adapter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 热门问题的一项；answerCount 为 -100 的是列表末尾的占位项
 */
public class GetHotQBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String linkUrl;
    private int answerCount;
    private List<GetHotTbean.TagBean> tagList;

    public String getName() {
        return name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public List<GetHotTbean.TagBean> getTagList() {
        return tagList;
    }
}
