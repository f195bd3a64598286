/*
 * Feed row model that fromFeed builds for content type 2, holding the given feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class VideoFeedModel extends FeedItemModel {
    public VideoFeedModel(GetFeed feed) {
        super(feed);
    }
}
