/*
 * Callback for a click on one child in a BaseQuickAdapter list, giving the child, its position,
 * the current selected set and a selected flag.
 */
package com.mitera.bradelia.views.filter.data.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Set;

/**
 * 子项点击监听器
 */
public interface ChildClickListener<Child> {

    void onChildClick(BaseQuickAdapter baseQuickAdapter, View view, int childPosition,
                      Child childBean,
                      Set<Child> selectedSet, boolean childSelected);

}
