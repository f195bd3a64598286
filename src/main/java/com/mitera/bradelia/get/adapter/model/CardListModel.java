/*
 * Feed row model holding a reassignable list of card beans, with the shared GetFeed.EMPTY as its
 * feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.CardListBean;

import java.util.List;

public class CardListModel extends FeedItemModel {

    public List<CardListBean> cardList;

    public CardListModel(List<CardListBean> cardList) {
        this.cardList = cardList;
    }
}
