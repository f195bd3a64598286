/*
 * Multi-type list entry pairing one focused brand bean with a public item type that the caller
 * sets and getItemType reports.
 */
package com.mitera.bradelia.get.adapter.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitera.bradelia.get.net.request.GetDiscoverIndexResponse;

public class FocusedBrandItemModel implements MultiItemEntity {

    public int itemType;
    public GetDiscoverIndexResponse.FocusedBrandListBean focusedBrand;

    @Override
    public int getItemType() {
        return itemType;
    }
}
