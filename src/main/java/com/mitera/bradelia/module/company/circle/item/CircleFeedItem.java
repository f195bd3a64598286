/*
 * Wraps one CircleFeed as a list row, so adapters can tell post rows from other row kinds by
 * class.
 */
package com.mitera.bradelia.module.company.circle.item;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;

/**
 * 公司圈列表里的一条动态
 */
public class CircleFeedItem implements ListItemModel {
    public final CircleFeed feed;

    public CircleFeedItem(CircleFeed feed) {
        this.feed = feed;
    }
}
