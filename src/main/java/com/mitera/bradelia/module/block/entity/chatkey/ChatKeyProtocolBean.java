/*
 * Chat-key entry holding a list of bottom tips, built with code 3, where the unlock and upgrade
 * beans pass 1 and 2.
 */
package com.mitera.bradelia.module.block.entity.chatkey;

import java.util.List;

import net.bradelia.api.bean.ServerHlShotDescBean;

public class ChatKeyProtocolBean extends ChatKeyBean {
    public List<ServerHlShotDescBean> bottomTipList;

    public ChatKeyProtocolBean(List<ServerHlShotDescBean> bottomTipList) {
        super(3);
        this.bottomTipList = bottomTipList;
    }
}
