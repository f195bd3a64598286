/*
 * Serializable record for one shop item: display texts, icon, detail link, tags and flags, plus an
 * optional nested sell bean with sale-specific name, icon and note.
 */
package com.mitera.bradelia.module.main.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 道具商城的一项道具
 */
public class ItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int itemType;
    public String itemName;
    public String itemIcon;
    public String itemNote;
    public String detailUrl;
    public boolean isNew;
    public String saleTag;
    public List<String> tagDesc;
    public String title;
    public String subTitle;
    public String buttonText;
    public ItemSellBean itemSellBean;
}
