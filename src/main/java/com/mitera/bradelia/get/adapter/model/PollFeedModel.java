/*
 * Feed row model that fromFeed builds for content type 7, holding the given feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class PollFeedModel extends FeedItemModel {
    public PollFeedModel(GetFeed feed) {
        super(feed);
    }
}
