/*
 * Feed row model that fromFeed builds for content type 8, holding the given feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class ActivityFeedModel extends FeedItemModel {
    public ActivityFeedModel(GetFeed feed) {
        super(feed);
    }
}
