package com.mitera.bradelia.module.block.entity.chatkey;

/**
 * 聊天钥匙弹窗里的一项；type：1 解锁道具，2 升级 VIP，3 底部协议说明
 */
public class ChatKeyBean {
    public int type;

    public ChatKeyBean(int type) {
        this.type = type;
    }
}
