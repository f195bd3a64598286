/*
 * Holds the map image link and the address list for the address card, both stored as passed in
 * from the brand info response.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 公司地址卡片
 */
public class AddressItemModel implements ListItemModel {
    public String addressMapUrl;
    public List<GetBrandInfoResponse.BrandAddress> addressList;

    public AddressItemModel(String addressMapUrl, List<GetBrandInfoResponse.BrandAddress> addressList) {
        this.addressMapUrl = addressMapUrl;
        this.addressList = addressList;
    }
}
