/*
 * Wraps banner beans as a list entry of item type 2, the code passed to the base constructor and
 * returned by getItemType.
 */
package com.mitera.bradelia.module.main.entity.brand;

import java.util.List;

import net.bradelia.api.bean.ServerBannerBean;

public class ListBannerEntity extends ListItemBaseEntity {

    public ListBannerEntity(List<ServerBannerBean> bannerList) {
        super(2);
        this.bannerList = bannerList;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public List<ServerBannerBean> bannerList;
}
