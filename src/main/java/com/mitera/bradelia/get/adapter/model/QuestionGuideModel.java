/*
 * Feed row model holding one question guide card, with the shared GetFeed.EMPTY as its feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.QuestionGuideCard;

public class QuestionGuideModel extends FeedItemModel {
    public final QuestionGuideCard guide;

    public QuestionGuideModel(QuestionGuideCard guide) {
        this.guide = guide;
    }
}
