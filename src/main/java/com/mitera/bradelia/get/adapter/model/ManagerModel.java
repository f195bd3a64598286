/*
 * Feed row model that wraps a feed; manager starts null and is assigned after construction.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.ManangerBean;

public class ManagerModel extends FeedItemModel {

    public ManangerBean manager;

    public ManagerModel(GetFeed feed) {
        super(feed);
    }
}
