/*
 * Feed row model that fromFeed builds for content type 1 when the feed has question info.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;

public class QuestionFeedModel extends FeedItemModel {
    public QuestionFeedModel(GetFeed feed) {
        super(feed);
    }
}
