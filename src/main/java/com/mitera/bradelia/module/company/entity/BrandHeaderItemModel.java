/*
 * Wraps the whole brand info response as the detail page header row, so its renderer can read any
 * section it needs.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 公司详情页头部：整份品牌信息
 */
public class BrandHeaderItemModel implements ListItemModel {
    public GetBrandInfoResponse response;

    public BrandHeaderItemModel(GetBrandInfoResponse response) {
        this.response = response;
    }
}
