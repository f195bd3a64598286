/*
 * Feed row model that fromFeed builds for content type 9, holding the given feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class TopicCardFeedModel extends FeedItemModel {

    public TopicCardFeedModel(GetFeed feed) {
        super(feed);
    }
}
