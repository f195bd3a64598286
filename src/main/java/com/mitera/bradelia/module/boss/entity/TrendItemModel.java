/*
 * Base feed item holding a final, possibly null, Feed reference shared by the image, link, text
 * and video subclasses.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.entity.server.Feed;

/**
 * 动态列表的一项：一条动态
 */
public class TrendItemModel implements ListItemModel {
    public final Feed feed;

    public TrendItemModel(Feed feed) {
        this.feed = feed;
    }
}
