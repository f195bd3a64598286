/*
 * Feed row model that fromFeed builds for content type 1 when the feed has no question info.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class TextFeedModel extends FeedItemModel {

    public TextFeedModel(GetFeed feed) {
        super(feed);
    }
}
