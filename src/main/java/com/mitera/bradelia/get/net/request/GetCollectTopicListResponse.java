/*
 * Read-only response: the topic list and each nested item expose only getters, with no setters, so
 * nothing in this class writes them. The nested TopicListBean holds just an id and a name and is a
 * different type from the bean package's class of the same name.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * GetCollectTopicListRequest 的返回：我收藏过内容的话题，用于筛选
 */
public class GetCollectTopicListResponse extends HttpResponse {

    private List<TopicListBean> topicList;

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public static class TopicListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String topicId;
        private String topicName;

        public String getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }
    }
}
