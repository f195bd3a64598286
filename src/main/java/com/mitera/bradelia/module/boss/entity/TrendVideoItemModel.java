/*
 * Adds no state; only its class marks a feed item as a video entry.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.module.boss.entity.server.Feed;

/**
 * 视频动态
 */
public class TrendVideoItemModel extends TrendItemModel {
    public TrendVideoItemModel(Feed feed) {
        super(feed);
    }
}
