/*
 * Feed row model that fromFeed builds for content type 5, holding the given feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class LinkFeedModel extends FeedItemModel {

    public LinkFeedModel(GetFeed feed) {
        super(feed);
    }
}
