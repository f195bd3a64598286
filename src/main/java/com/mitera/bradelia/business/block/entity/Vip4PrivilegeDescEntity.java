/*
 * Bottom-tip row of the VIP4 privilege list, reporting item type 4 and holding the tip
 * descriptions it displays.
 */
package com.mitera.bradelia.business.block.entity;

import net.bradelia.api.bean.ServerHlShotDescBean;

import java.util.List;

public class Vip4PrivilegeDescEntity extends BaseVip4ItemEntity {

    public List<ServerHlShotDescBean> bottomTipList;

    public Vip4PrivilegeDescEntity(List<ServerHlShotDescBean> bottomTipList) {
        this.bottomTipList = bottomTipList;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
