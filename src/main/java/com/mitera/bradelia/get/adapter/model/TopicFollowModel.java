/*
 * Feed row model holding one topic follow card bean, with the shared GetFeed.EMPTY as its feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.TopicFollowCardBean;

public class TopicFollowModel extends FeedItemModel {

    public final TopicFollowCardBean topicFollow;

    public TopicFollowModel(TopicFollowCardBean topicFollow) {
        this.topicFollow = topicFollow;
    }

}
