/*
 * Contract a filter-group adapter offers the panels: a key, its selected options, clearing,
 * restoring a selection, and a count-change callback.
 */
package com.mitera.bradelia.module.main.views.filter;

import com.mitera.bradelia.module.commend.entity.FilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选分组
 */
public interface FilterGroupItem {
    String getKey();

    ArrayList<FilterBean> getSelectedItems();

    void clear();

    void restoreSelection(List<FilterBean> list);

    // 数量回调
    interface OnItemCountChangedListener {
        void onItemCountChanged(FilterGroupItem item, int num);
    }
}
