/*
 * Passes itemType unchanged to BossHomePageItemBean. toString prints only that type, e.g.
 * BossInfoItemBean{itemType=4098}, so subclass payloads never appear in it.
 */
package com.mitera.bradelia.get.homepage.data.entity;

/**
 * BOSS 主页“个人信息”页签里列表条目的基类，itemType 决定条目的样式
 */
public class BossInfoItemBean extends BossHomePageItemBean {
    private static final long serialVersionUID = 1L;

    public BossInfoItemBean(int itemType) {
        super(itemType);
    }

    @Override
    public String toString() {
        return "BossInfoItemBean{" +
                "itemType=" + itemType +
                '}';
    }
}
