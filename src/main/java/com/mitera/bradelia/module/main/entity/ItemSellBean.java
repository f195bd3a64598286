/*
 * Serializable holder for the sale name, icon and note nested inside an item record.
 */
package com.mitera.bradelia.module.main.entity;

import java.io.Serializable;

/**
 * 道具的售卖信息：有它时商城行显示它的名称、图标和说明
 */
public class ItemSellBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String itemName;
    public String itemIcon;
    public String itemNote;
}
