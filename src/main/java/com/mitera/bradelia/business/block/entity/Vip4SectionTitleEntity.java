/*
 * Section header row of the VIP4 list, item type 2, holding a plain title and a subtitle
 * description bean.
 */
package com.mitera.bradelia.business.block.entity;

import net.bradelia.api.bean.ServerHlShotDescBean;

public class Vip4SectionTitleEntity extends BaseVip4ItemEntity {

    public String title;
    public ServerHlShotDescBean subTitle;

    public Vip4SectionTitleEntity(String title, ServerHlShotDescBean subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
