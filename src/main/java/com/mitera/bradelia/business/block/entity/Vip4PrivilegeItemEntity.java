/*
 * Single privilege row of the VIP4 list, item type 3, pairing the right's data with the title of
 * its section.
 */
package com.mitera.bradelia.business.block.entity;

import net.bradelia.api.bean.ServerVip4ItemRightBean;

public class Vip4PrivilegeItemEntity extends BaseVip4ItemEntity {

    /** 所在分节的标题 */
    public String title;
    public ServerVip4ItemRightBean bean;

    public Vip4PrivilegeItemEntity(String title, ServerVip4ItemRightBean bean) {
        this.title = title;
        this.bean = bean;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
