/*
 * One row in an address picker, holding a found AMap POI and whether it is the saved address.
 */
package com.mitera.bradelia.module.main.entity;

import com.amap.api.services.core.PoiItem;

/**
 * 家庭住址选择列表的一行：搜索到的地点，isHistory 表示上次保存的地址
 */
public class AddressBean {

    public PoiItem poiItem;
    public boolean isHistory;

    /**
     * The one-argument form marks a search result, not history.
     */
    public AddressBean(PoiItem poiItem) {
        this(poiItem, false);
    }

    public AddressBean(PoiItem poiItem, boolean isHistory) {
        this.poiItem = poiItem;
        this.isHistory = isHistory;
    }
}
