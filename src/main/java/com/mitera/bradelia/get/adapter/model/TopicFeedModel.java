package com.mitera.bradelia.get.adapter.model;

public class TopicFeedModel extends FeedItemModel {

    /**
     * This writes to the held feed. With the no-argument constructor, that feed is GetFeed.EMPTY.
     */
    public void setTopicId(String topicId) {
        getFeed().setTopicId(topicId);
    }
}
