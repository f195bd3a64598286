/*
 * Gives each card style a fixed int code, 0 for normal items and 1 for privilege or competitive
 * items, read through getType.
 */
package com.mitera.bradelia.module.my.activity.shop;

/**
 * 我的道具卡片样式：普通道具、特权或竞争力道具（新道具）
 */
public enum ShopItemCardStyle {
    NORMAL_ITEM_CARD(0),
    PRIVILEGE_OR_COMPETITIVE_ITEM_CARD(1);

    private final int type;

    ShopItemCardStyle(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
