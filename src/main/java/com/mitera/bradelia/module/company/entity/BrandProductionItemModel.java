/*
 * Holds the brand's product list for the product card; the list reference from the response is
 * stored directly, so later changes to it show here.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 产品卡片
 */
public class BrandProductionItemModel implements ListItemModel {
    public List<GetBrandInfoResponse.BrandProduction> appList;

    public BrandProductionItemModel(List<GetBrandInfoResponse.BrandProduction> appList) {
        this.appList = appList;
    }
}
