/*
 * Chat-key entry wrapping a VIP item like the unlock bean, but built with code 2.
 */
package com.mitera.bradelia.module.block.entity.chatkey;

import net.bradelia.api.bean.ServerVipItemBean;

public class ChatKeyVipUpgradeBean extends ChatKeyBean {
    public ServerVipItemBean data;

    public ChatKeyVipUpgradeBean(ServerVipItemBean data) {
        super(2);
        this.data = data;
    }
}
