/*
 * Multi-choice selection over a list adapter, where selections live in an insertion-ordered set.
 * The item click handler applies one set of rules. Clicking a selected item deselects it and falls
 * back to the default item when nothing is left. Clicking the default item makes it the only
 * selection. Clicking any other item removes the default and adds the item, evicting the oldest
 * selection once the limit is reached. When a range strategy reports a valid range, it takes over
 * plain-item clicks instead. After a change the adapter refreshes and passes the live set to the
 * selection listener.
 */
package com.mitera.bradelia.views.filter.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.views.filter.data.callback.ChildClickListener;
import com.mitera.bradelia.views.filter.data.callback.IntRange;
import com.zalsara.lbase.util.LList;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class MultiSelectAdapter<T, VH extends BaseViewHolder> extends ExpandAdapter<T, VH> {
    /**
     * This adapter itself, refreshed from inside the anonymous click listener.
     */
    private MultiSelectAdapter self = this;
    protected ChildClickListener<T> selectListener;
    /**
     * Only values above 0 count as a limit (see hasSelectLimit), so both -1 and 0 mean unlimited.
     */
    protected int maxSelectCount = -1; //最大的可选择数-1不限制
    /**
     * Insertion order matters: the first element returned by the iterator is the oldest selection,
     * and that is the one evicted when the limit is hit.
     */
    protected HashSet<T> selectedItems = new LinkedHashSet<>();
    private T defaultItem;
    /**
     * If getMin() is above 0 and getMax() is at least getMin(), clicks on plain items go to the
     * strategy and do not change the selection.
     */
    protected IntRange strategy;

    public MultiSelectAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public MultiSelectAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are read through the adapter passed to the callback; a null item ends
                // handling with no refresh.
                T item = (T) adapter.getItem(position);
                if (item == null) return;
                boolean isDefaultItem = isDefaultItem(item);             //是否点击的默认选项
                boolean alreadySelected = selectedItems.contains(item);  //已经被选择
                boolean needNotify = true;

                // Clicking a default item that is already selected is a no-op, with no refresh or
                // listener call.
                if (alreadySelected && isDefaultItem) {
                    //点击了不限条件 同时"不限"条件已经在选中状态
                    return;
                }

                boolean remove = false;
                if (alreadySelected) {

                    //取消选择
                    selectedItems.remove(item);

                    // Deselecting the last item falls back to the default, if one is set. For
                    // example, {A} plus a click on A gives {} and then {default}. With no default,
                    // the set stays empty.
                    if (selectedItems.size() == 0 && getDefaultItem() != null) {
                        //取消当前非不限条件的条件；
                        // 如果删除后为空，则选中默认条件；
                        selectedItems.add(getDefaultItem());
                    }
                    remove = true;
                } else {

                    //选择
                    if (isDefaultItem) {
                        //点击了"不限条件"
                        selectedItems.clear();
                        // Selecting the default replaces every other selection.
                        selectedItems.add(item);
                    } else {
                        //选择了普通条件，则移除'不限条件'选项
                        int min = 0, max = 0;
                        if (strategy != null) {
                            min = strategy.getMin();
                            max = strategy.getMax();
                        }

                        // When the strategy branch runs, needNotify is false, so neither the
                        // refresh nor the selection listener fires for this click.
                        if (min > 0 && max >= min) {
                            if (strategy != null) {
                                strategy.setRange(min, max);
                            }
                            needNotify = false;
                        } else {
                            // Any plain selection first drops the default, so the default never
                            // sits alongside other items after a plain click.
                            selectedItems.remove(defaultItem);
                            // With a limit of 2 and {A,B} selected, clicking C evicts A, the
                            // oldest, and gives {B,C}. getSelectedCount does not count the
                            // default, which was already removed.
                            if (hasSelectLimit()) {
                                //说明存在限制选择的数量
                                if (getSelectedCount() >= getMaxSelectCount()) {
                                    //已经达到限制的最大数
                                    Iterator<T> iterator = selectedItems.iterator();
                                    if (iterator.hasNext()) {
                                        //移除第一个，保证当前选择的优先
                                        T t = iterator.next();
                                        selectedItems.remove(t);
                                    }
                                    selectedItems.add(item);

                                } else {
                                    selectedItems.add(item);
                                }

                            } else {
                                //不限制选择的数量
                                selectedItems.add(item);
                            }
                        }
                    }
                }

                // The listener receives the adapter's own set, not a copy, together with whether
                // this click removed the item.
                if (needNotify) {
                    self.notifyDataSetChanged();
                    if (selectListener != null) {
                        selectListener.onChildClick(adapter, view, position, item, selectedItems, remove);
                    }
                }
            }
        });
    }

    public boolean hasSelectLimit() {
        return maxSelectCount > 0;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public T getDefaultItem() {
        return defaultItem;
    }

    public void setDefaultItem(T defaultItem) {
        this.defaultItem = defaultItem;
    }

    /**
     * Replaces the selection without a refresh and without default fallback; a null or empty list
     * leaves nothing selected.
     */
    public void replaceSelected(List<T> selectedValues) {
        selectedItems.clear();
        if (!LList.isEmpty(selectedValues)) {
            selectedItems.addAll(selectedValues);
        }
    }

    /**
     * Like selectItem, this edits the set directly, with no refresh, limit check or default
     * handling.
     */
    public void deselectItem(T item) {
        selectedItems.remove(item);
    }

    public void selectItem(T item) {
        selectedItems.add(item);
    }

    public int getSelectedCount() {
        // The default item is left out of the count; for example, {default, A} gives 1.
        boolean hasDefault = getDefaultItem() != null && selectedItems.contains(getDefaultItem());
        return hasDefault ? selectedItems.size() - 1 : selectedItems.size();
    }

    public void setSelectedListener(ChildClickListener<T> listener) {
        this.selectListener = listener;
    }

    public void setSelecteStrategyListener(IntRange strategy){
        this.strategy=strategy;
    }

    public boolean isDefaultItem(T item) {
        // Returns false whenever no default is set.
        return defaultItem != null && defaultItem.equals(item);
    }

}
