package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class TopicFeedModel extends FeedItemModel {

    public TopicFeedModel() {
        super(new GetFeed());
    }

    /**
     * This writes to the held feed, which is this model's own, never the shared GetFeed.EMPTY.
     */
    public void setTopicId(String topicId) {
        getFeed().setTopicId(topicId);
    }
}
