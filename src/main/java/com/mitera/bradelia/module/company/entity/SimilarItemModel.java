/*
 * Holds the recommended brands from the brand info response for the similar companies card,
 * keeping the list reference as passed.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 相关推荐公司卡片
 */
public class SimilarItemModel implements ListItemModel {
    public List<GetBrandInfoResponse.RecBrand> recBrandList;

    public SimilarItemModel(List<GetBrandInfoResponse.RecBrand> recBrandList) {
        this.recBrandList = recBrandList;
    }
}
