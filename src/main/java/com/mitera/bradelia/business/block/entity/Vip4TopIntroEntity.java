/*
 * Top introduction row of the VIP4 list, item type 1, wrapping the top right information.
 */
package com.mitera.bradelia.business.block.entity;

import net.bradelia.api.bean.ServerVip4RightBean;

public class Vip4TopIntroEntity extends BaseVip4ItemEntity {

    public ServerVip4RightBean topRightInfo;

    public Vip4TopIntroEntity(ServerVip4RightBean topRightInfo) {
        this.topRightInfo = topRightInfo;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
