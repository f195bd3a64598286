/*
 * Holds the management team entries from the brand info response for the senior team card, storing
 * the list reference as given.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 管理团队卡片
 */
public class BrandSeniorItemModel implements ListItemModel {
    public List<GetBrandInfoResponse.BrandSenior> seniorBeans;

    public BrandSeniorItemModel(List<GetBrandInfoResponse.BrandSenior> seniorBeans) {
        this.seniorBeans = seniorBeans;
    }
}
