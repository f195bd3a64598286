/*
 * Base for filter list entries. It carries the itemType that MultiItemEntity exposes to a
 * multi-type adapter, a reset flag, and parent code and name defaults that subclasses override.
 * The Self type parameter lets subclass setters return their own type through self() for chaining.
 */
package com.mitera.bradelia.views.filter.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 筛选列表项的基类，itemType用于区分列表项类型
 */
public class FilterItemTypeBean<Self extends FilterItemTypeBean> extends BaseServerBean implements MultiItemEntity {
    private static final long serialVersionUID = -5432629917454879508L;
    protected int itemType;
    protected boolean resetSelectedFlag = false;//重置选中标记

    @Override
    public int getItemType() {
        return itemType;
    }

    public FilterItemTypeBean(int itemType) {
        this.itemType = itemType;
    }

    public boolean isResetSelected() {
        return resetSelectedFlag;
    }

    public void setResetSelected(boolean resetSelectedFlag) {
        this.resetSelectedFlag = resetSelectedFlag;
    }

    public long getParentCode() {
        // Long.MIN_VALUE stands for no parent code; FilterRangeItemBean also returns it when its
        // source bean is null.
        return Long.MIN_VALUE;
    }

    public String getParentName() {
        return "";
    }

    /**
     * Does nothing here; FilterRangeItemBean clears its two bounds and IFilterItemBean clears its
     * selected set.
     */
    public void resetSelected() {
    }

    /**
     * Unchecked cast, correct only when a subclass passes itself as Self, as FilterRangeItemBean
     * does.
     */
    protected Self self() {
        return (Self) this;
    }
}
