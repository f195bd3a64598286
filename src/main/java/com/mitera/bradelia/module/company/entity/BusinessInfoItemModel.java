/*
 * Pairs the full company info section with a separate website string for the business info card;
 * both are stored as passed.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 企业工商信息卡片
 */
public class BusinessInfoItemModel implements ListItemModel {
    public GetBrandInfoResponse.CompanyFullInfo businessInfoBean;
    public String website;

    public BusinessInfoItemModel(GetBrandInfoResponse.CompanyFullInfo businessInfoBean, String website) {
        this.businessInfoBean = businessInfoBean;
        this.website = website;
    }
}
