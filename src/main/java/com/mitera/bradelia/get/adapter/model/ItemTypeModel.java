/*
 * Multi-type list entry whose view type is fixed at construction, plus a mutable secondary subType
 * tag.
 */
package com.mitera.bradelia.get.adapter.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemTypeModel implements MultiItemEntity {
    public final int itemType;
    public int subType;

    public ItemTypeModel(int type) {
        itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
