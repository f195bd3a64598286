/*
 * Adds no state; its class alone is what HomeTextTrendsRenderer.canBind checks.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.module.boss.entity.server.Feed;

/**
 * 纯文字动态
 */
public class TrendTextItemModel extends TrendItemModel {
    public TrendTextItemModel(Feed feed) {
        super(feed);
    }
}
