/*
 * Carries the whole brand info response into the invite card, so that card can read any section it
 * needs.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 邀请完善公司信息卡片
 */
public class BrandInviteItemModel implements ListItemModel {
    public GetBrandInfoResponse response;

    public BrandInviteItemModel(GetBrandInfoResponse response) {
        this.response = response;
    }
}
