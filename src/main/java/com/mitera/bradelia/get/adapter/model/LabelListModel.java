/*
 * Feed row model holding a list of labels, with the shared GetFeed.EMPTY as its feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.Label;

import java.util.List;

public class LabelListModel extends FeedItemModel {
    public final List<Label> labelList;

    public LabelListModel(List<Label> labels) {
        labelList = labels;
    }
}
