/*
 * Adds no state; only its class marks a feed item as a link entry.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.module.boss.entity.server.Feed;

/**
 * 链接动态
 */
public class TrendLinkItemModel extends TrendItemModel {
    public TrendLinkItemModel(Feed feed) {
        super(feed);
    }
}
