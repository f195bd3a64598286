/*
 * Feed row model that fromFeed builds for content type 3, holding the given feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class ArticleFeedModel extends FeedItemModel {
    public ArticleFeedModel(GetFeed feed) {
        super(feed);
    }
}
