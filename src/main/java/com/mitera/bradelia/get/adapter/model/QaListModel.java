/*
 * Feed row model holding a Q&A list card response, with the shared GetFeed.EMPTY as its feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.request.GetDisFeedQaListCardResponse;

public class QaListModel extends FeedItemModel {

    public GetDisFeedQaListCardResponse qaList;

    public QaListModel(GetDisFeedQaListCardResponse qaList) {
        this.qaList = qaList;
    }
}
