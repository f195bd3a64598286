/*
 * Wraps a CircleFeed as a question row; only its class, not its data, separates it from
 * CircleFeedItem.
 */
package com.mitera.bradelia.module.company.circle.item;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;

/**
 * 公司圈列表里的一条问答
 */
public class CircleQuestionItem implements ListItemModel {
    public final CircleFeed feed;

    public CircleQuestionItem(CircleFeed feed) {
        this.feed = feed;
    }
}
