/*
 * Feed row model that also exposes its feed as a ResourceBean when the feed is one; otherwise
 * resource stays null.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.ResourceBean;

public class ResourceModel extends FeedItemModel {

    public ResourceBean resource;

    public ResourceModel(GetFeed feed) {
        super(feed);
        if (feed instanceof ResourceBean) {
            resource = (ResourceBean) feed;
        }
    }
}
