/*
 * Base for filter providers that render a multi-select group: it holds the select listener, the
 * expand listener and the IntRange select strategy for a subclass to pass on, and its setters
 * return Self so calls chain on the concrete subclass type.
 */
package com.mitera.bradelia.views.filter.adapter.provider.item;

import com.mitera.bradelia.views.filter.data.callback.IntRange;
import com.mitera.bradelia.views.filter.data.entity.IFilterItemBean;

import java.util.Set;

/**
 * 多选条件组的绑定：选中变化、展开变化回调给宿主，选中策略交给组内的选择布局
 */
@SuppressWarnings("unchecked")
public abstract class MultiSelectProvider<T extends IFilterItemBean, V, C, Self extends MultiSelectProvider> extends FilterItemProvider<T> {

    /** 组内点选后：条目、条目在列表里的位置、点中的值和组内现在的选中集合 */
    public interface SelectListener<T, V, C> {
        void onSelected(T item, int position, V value, Set<C> selected);
    }

    /**
     * Reports a group's list position and whether it is now expanded.
     */
    public interface ExpandListener {
        void onExpandChanged(int position, boolean expanded);
    }

    private SelectListener<T, V, C> selectListener;
    private ExpandListener expandListener;
    private IntRange selectStrategy;

    public SelectListener<T, V, C> getSelectListener() {
        return selectListener;
    }

    /**
     * The unchecked cast to Self holds when a subclass names itself as the Self argument.
     */
    public Self setSelectListener(SelectListener<T, V, C> selectListener) {
        this.selectListener = selectListener;
        return (Self) this;
    }

    public ExpandListener getExpandListener() {
        return expandListener;
    }

    public Self setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
        return (Self) this;
    }

    public IntRange getSelectStrategy() {
        return selectStrategy;
    }

    public Self setSelectStrategy(IntRange selectStrategy) {
        this.selectStrategy = selectStrategy;
        return (Self) this;
    }
}
