/*
 * Carries the whole brand info response into the work experience invite card, giving that card
 * access to every section.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 邀请完善工作体验卡片
 */
public class BrandWorkExpInviteItemModel implements ListItemModel {
    public GetBrandInfoResponse response;

    public BrandWorkExpInviteItemModel(GetBrandInfoResponse response) {
        this.response = response;
    }
}
