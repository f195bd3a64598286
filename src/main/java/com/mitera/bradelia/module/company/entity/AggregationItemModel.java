/*
 * Wraps one SearchAggregationBean as a list row, so the adapter can pick the group card by the
 * row's class.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;

/**
 * 集团（品牌聚合）卡片
 */
public class AggregationItemModel implements ListItemModel {
    public SearchAggregationBean mSearchAggregationBean;

    public AggregationItemModel(SearchAggregationBean mSearchAggregationBean) {
        this.mSearchAggregationBean = mSearchAggregationBean;
    }
}
