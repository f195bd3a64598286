/*
 * Base for company-list rows. It implements the adapter's MultiItemEntity so each row reports the
 * item type given to its constructor, which lets one list mix row styles.
 */
package com.mitera.bradelia.module.main.entity.brand;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 公司列表的一项，itemType 决定列表中的样式
 */
public class ListItemBaseEntity implements MultiItemEntity, Serializable {
    private static final long serialVersionUID = -1L;

    private final int itemType;

    public ListItemBaseEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
