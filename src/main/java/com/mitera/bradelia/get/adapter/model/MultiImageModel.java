/*
 * Feed row model holding one multi-image operation bean, with the shared GetFeed.EMPTY as its
 * feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.MultiImgOperationList;

public class MultiImageModel extends FeedItemModel {

    public final MultiImgOperationList operation;

    public MultiImageModel(MultiImgOperationList operation) {
        this.operation = operation;
    }
}
