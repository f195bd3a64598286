/*
 * Serializable pair of title display flags, both false until set; updateTitle in
 * FilterConditionsSelectLayout reads showSelectedCount.
 */
package com.mitera.bradelia.views.filter.data.entity;

import java.io.Serializable;

/**
 * 筛选项标题的展示方式：是否显示已选数量、是否显示重要提示
 */
public class FilterTitleAction implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean showSelectedCount;
    private boolean showImportantTip;

    public boolean isShowSelectedCount() {
        return showSelectedCount;
    }

    public boolean isShowImportantTip() {
        return showImportantTip;
    }
}
