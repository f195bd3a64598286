/*
 * Passes its item type unchanged to BossHomePageItemBean; subclasses fix the value for their row
 * kind.
 */
package com.mitera.bradelia.get.homepage.data.entity;

/**
 * BOSS 主页“动态”页签里列表条目的基类，itemType 决定条目的样式
 */
public class BossDynamicItemBean extends BossHomePageItemBean {
    private static final long serialVersionUID = 1L;

    public BossDynamicItemBean(int itemType) {
        super(itemType);
    }
}
