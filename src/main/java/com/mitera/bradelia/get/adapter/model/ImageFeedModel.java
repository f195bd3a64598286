/*
 * Feed row model that fromFeed builds for content type 4, holding the given feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class ImageFeedModel extends FeedItemModel {

    public ImageFeedModel(GetFeed feed) {
        super(feed);
    }
}
