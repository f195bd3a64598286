/*
 * Feed row model that fromFeed builds for content type 6, holding the given feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class ShareFeedModel extends FeedItemModel {
    public ShareFeedModel(GetFeed feed) {
        super(feed);
    }
}
