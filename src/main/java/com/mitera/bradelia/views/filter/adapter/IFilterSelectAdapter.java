/*
 * Multi-select adapter base that only stores display state for filter options: a vip flag that
 * subclasses read directly, plus an all-disabled flag and a disabled-item list exposed through
 * getters.
 */
package com.mitera.bradelia.views.filter.adapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 筛选条件多选适配器：区分 vip 样式，可整组禁用或禁用部分条目
 */
public abstract class IFilterSelectAdapter extends MultiSelectAdapter<Object, BaseViewHolder> {

    protected boolean vip;
    private boolean allDisabled;
    /**
     * Stored as given, so a null list stays null and later changes the caller makes to the list
     * show through.
     */
    private List<?> disabledItems;

    public IFilterSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setAllDisabled(boolean allDisabled) {
        this.allDisabled = allDisabled;
    }

    public void setDisabledItems(List<?> disabledItems) {
        this.disabledItems = disabledItems;
    }

    public boolean isAllDisabled() {
        return allDisabled;
    }

    public List<?> getDisabledItems() {
        return disabledItems;
    }
}
