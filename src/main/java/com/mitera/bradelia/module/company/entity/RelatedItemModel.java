/*
 * Holds the list of source groups for the related information card, one RelateBean per outside
 * source.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import java.util.List;

/**
 * 第三方来源的相关信息卡片
 */
public class RelatedItemModel implements ListItemModel {
    public List<RelateBean> relateList;

    public RelatedItemModel(List<RelateBean> relateList) {
        this.relateList = relateList;
    }
}
