/*
 * Holds only the website string that the official website card row shows.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * 公司官网卡片
 */
public class WebsiteItemModel implements ListItemModel {
    public String website;

    public WebsiteItemModel(String website) {
        this.website = website;
    }
}
