/*
 * Getter-only named group of topics with an lid; the TopicListBean list can be null, since nothing
 * initializes it.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.List;

public class TopicGroupCard implements Serializable {
    private static final long serialVersionUID = 1L;

    private String groupName;
    private String lid;
    private List<TopicListBean> topicList;

    public String getGroupName() {
        return groupName;
    }

    public String getLid() {
        return lid;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }
}
