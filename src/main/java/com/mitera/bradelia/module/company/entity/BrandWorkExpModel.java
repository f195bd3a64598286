/*
 * Holds the brand's work experience entries for the work experience card; the list from the
 * response is kept by reference, not copied.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 工作体验卡片
 */
public class BrandWorkExpModel implements ListItemModel {
    public List<GetBrandInfoResponse.BrandWorkTasteVO> brandWorkTasteVOList;

    public BrandWorkExpModel(List<GetBrandInfoResponse.BrandWorkTasteVO> brandWorkTasteVOList) {
        this.brandWorkTasteVOList = brandWorkTasteVOList;
    }
}
