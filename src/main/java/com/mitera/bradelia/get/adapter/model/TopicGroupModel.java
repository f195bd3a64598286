/*
 * Feed row model holding one topic group card, with the shared GetFeed.EMPTY as its feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.TopicGroupCard;

public class TopicGroupModel extends FeedItemModel {
    public final TopicGroupCard card;

    public TopicGroupModel(TopicGroupCard card) {
        this.card = card;
    }
}
