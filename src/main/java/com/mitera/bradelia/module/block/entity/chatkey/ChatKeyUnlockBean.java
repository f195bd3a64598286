/*
 * Chat-key entry wrapping a VIP item, built with code 1 passed to ChatKeyBean.
 */
package com.mitera.bradelia.module.block.entity.chatkey;

import net.bradelia.api.bean.ServerVipItemBean;

public class ChatKeyUnlockBean extends ChatKeyBean {
    public ServerVipItemBean data;

    public ChatKeyUnlockBean(ServerVipItemBean data) {
        super(1);
        this.data = data;
    }
}
