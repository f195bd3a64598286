/*
 * Wraps only the Brand section of the brand info response as the introduction card row, not the
 * whole response.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 品牌简介卡片
 */
public class BrandInfoItemModel implements ListItemModel {
    public GetBrandInfoResponse.Brand brandInfoBean;

    public BrandInfoItemModel(GetBrandInfoResponse.Brand brandInfoBean) {
        this.brandInfoBean = brandInfoBean;
    }
}
