/*
 * Builds a filter panel whose groups come from the subclass. The AttributeSet constructors inflate
 * select_filter_layout, call getFilterBeen and add one keywords row per group, each backed by a
 * MultiSelectFilterAdapter. Each adapter is paired with a copy of its group holding only code,
 * name and paramName, stored in itemBeans and in the reverse map beanItems. The clear button
 * clears every adapter. The confirm button writes each adapter's selections into its copy and
 * hands the non-empty groups to the listener. Adapters report per-group counts to
 * onItemCountChanged, which caches them and passes the total to the same listener.
 */
package com.mitera.bradelia.module.main.views.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.views.BottomButtonView;
import com.mitera.bradelia.views.ExpandableKeywordsView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版筛选视图基类
 * <p>
 * 使用 select_filter_layout 布局，每个筛选分组用 {@link ExpandableKeywordsView} 展示，
 * 底部为清空 + 确定按钮
 */
public abstract class BaseFilterRuleNewView extends FrameLayout implements
    FilterGroupItem.OnItemCountChangedListener {

    /**
     * 筛选确认监听器
     */
    protected OnConfirmListener confirmListener;

    /**
     * 记录每个 FilterGroupItem → FilterBean 的映射，用于 confirm 时收集结果
     */
    protected ArrayMap<FilterGroupItem, FilterBean> itemBeans = new ArrayMap<>();
    /**
     * 反向映射，用于 setSelectedItems 恢复选中状态
     */
    protected ArrayMap<FilterBean, FilterGroupItem> beanItems = new ArrayMap<>();
    /**
     * 记录每个筛选项的选中数量
     */
    protected ArrayMap<FilterGroupItem, Integer> itemCounts = new ArrayMap<>();
    protected Context context;

    /**
     * 筛选分组容器
     */
    protected LinearLayout container;

    /**
     * 底部按钮栏（清空 + 确定）
     */
    private BottomButtonView bottomButtonView;

    /**
     * Only stores the context: initView is not called, so no layout is inflated, container stays
     * null and the Intent and Bundle are not used.
     */
    public BaseFilterRuleNewView(Context context, Intent target, Bundle params) {
        super(context);
        this.context = context;
    }

    public BaseFilterRuleNewView(Context context) {
        // Passing null selects the AttributeSet constructor, which chains on to the three-argument
        // one that builds the whole panel.
        this(context, null);
    }

    public BaseFilterRuleNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFilterRuleNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView runs inside the constructor, so a subclass's getFilterBeen is called before
        // that subclass's own field initializers have run and must not depend on them.
        initView(context);
    }

    /**
     * The listener may be set after construction; until then confirm does nothing and count
     * changes are cached but not reported.
     */
    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * 初始化视图：inflate 新布局 → 渲染筛选区域 → 绑定底部按钮
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.select_filter_layout, this, true);
        container = findViewById(R.id.ll_container);
        // container must be looked up first, since addFilterViews appends every group row to it.
        addFilterViews(context);

        bottomButtonView = findViewById(R.id.bottom_button_view);
        bottomButtonView.setLeftButton(R.string.string_clear, new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelections();
            }
        });
        bottomButtonView.setRightButton(R.string.string_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    /**
     * 渲染筛选分组列表
     * <p>
     * 每个筛选分组渲染为一个条目：
     * - 标题行：筛选分类名称 + 右侧展开/收起箭头（选项超过 9 个时显示）
     * - 内容区：ExpandableKeywordsView，点击箭头展开/收起
     */
    protected void addFilterViews(final Context context) {
        ArrayList<FilterBean> beanList = getFilterBeen();
        // With no groups the panel holds only the empty container and the buttons.
        if (LList.isEmpty(beanList)) {
            return;
        }

        for (FilterBean bean : beanList) {
            // Null entries get no row and no map entry.
            if (bean == null) {
                continue;
            }
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_filter_keywords_new, container, false);

            TextView title = itemView.findViewById(R.id.tv_condition_title);
            title.setText(bean.name);

            View expandIcon = itemView.findViewById(R.id.iv_keyword_expand);
            ExpandableKeywordsView gridView = itemView.findViewById(R.id.kv_keywords);

            // The arrow appears only for groups with more than nine options: 9 options hide it, 10
            // show it.
            expandIcon.setVisibility(LList.getCount(bean.subFilterConfigModel) <= 9 ? GONE : VISIBLE);

            MultiSelectFilterAdapter adapter = new MultiSelectFilterAdapter(this.context);
            adapter.setItems(bean.subFilterConfigModel);

            // The icon is picked from the state before toggleExpanded: an expanded grid gets
            // ic_arrow_expand and then collapses, and a collapsed one gets ic_arrow_collapse and
            // then expands.
            expandIcon.setOnClickListener(v -> {
                ((ImageView) expandIcon).setImageResource(gridView.isExpanded() ?
                    R.mipmap.ic_arrow_expand : R.mipmap.ic_arrow_collapse);
                gridView.toggleExpanded();
            });

            gridView.setAdapter(adapter);
            // The group's paramName becomes the adapter's key.
            adapter.setKey(bean.paramName);
            container.addView(itemView);
            // The copy is built only from code, name and paramName, so the group's option list is
            // not passed into it; collectSelectedItems later fills the copy's list with the chosen
            // options.
            FilterBean originBean = new FilterBean(bean.code, bean.name, bean.paramName);

            // Stored in both directions: itemBeans drives clearing and collecting, and beanItems
            // drives restoring.
            itemBeans.put(adapter, originBean);
            beanItems.put(originBean, adapter);
            // Registered last, so count callbacks come only from a group that is already in both
            // maps.
            adapter.setListener(this);
        }
    }

    /**
     * 恢复选中状态（从已有的 FilterBean 列表中取出子项对应到 adapter 中进行选中回显）
     *
     * @param selectedBeanList 已选中的 FilterBean 列表
     */
    public void setSelectedItems(ArrayList<FilterBean> selectedBeanList) {
        if (selectedBeanList == null) {
            return;
        }
        for (FilterBean bean : selectedBeanList) {
            // Lookup uses FilterBean's own equality, so a preset group matches only if it compares
            // equal to the copy stored here; groups that match nothing are ignored.
            if (beanItems.containsKey(bean) && beanItems.get(bean) != null) {
                List<FilterBean> subFilterConfigModel = bean.subFilterConfigModel;
                // A matched group with an empty option list is skipped, and that adapter keeps its
                // current selection.
                if (LList.getCount(subFilterConfigModel) > 0) {
                    beanItems.get(bean).restoreSelection(subFilterConfigModel);
                }
            }
        }
    }

    /**
     * 清空所有筛选选中项
     */
    protected void clearSelections() {
        // Clears every adapter created in addFilterViews, including those with nothing selected.
        for (FilterGroupItem item : itemBeans.keySet()) {
            item.clear();
        }
    }

    /**
     * 确认筛选：收集所有选中项并通过 listener 回调
     */
    protected void onConfirm() {
        // Without a listener nothing is collected, so the stored copies keep their earlier lists.
        if (confirmListener == null) {
            return;
        }
        ArrayList<FilterBean> selectedBeanList = collectSelectedItems();
        confirmListener.onConfirm(selectedBeanList);
    }

    /**
     * 收集所有选中的筛选项
     * <p>
     * 遍历所有 {@link FilterGroupItem}，将每个 adapter 中选中的 {@link FilterBean} 子项
     * 收集到对应父级 {@link FilterBean} 的 subFilterConfigModel 中，
     * 只收集非空分组（有选中项的分组才会被回传）
     *
     * @return 选中的筛选项列表
     */
    protected ArrayList<FilterBean> collectSelectedItems() {
        ArrayList<FilterBean> beans = new ArrayList<>();
        // ArrayMap does not keep insertion order, so the returned groups need not follow their
        // on-screen order.
        for (FilterGroupItem item : itemBeans.keySet()) {
            //把item中的选中的项取出来，放入到对应的FilterBean中
            if (!item.getSelectedItems().isEmpty()) {
                // The same stored copy is returned on every confirm and its list is rewritten
                // here, so a list handed out earlier changes on the next confirm.
                FilterBean bean = itemBeans.get(item);
                // The stored bean's list is reset before the current selections are added, so a
                // repeated confirm does not carry earlier selections.
                bean.subFilterConfigModel.clear();
                bean.subFilterConfigModel.addAll(item.getSelectedItems());
                beans.add(bean);
            }
        }
        return beans;
    }

    @Override
    public void onItemCountChanged(FilterGroupItem item, int count) {
        // The first report from a group is always stored and announced, even a count of 0; later
        // reports equal to the cached value are dropped. For example, with 2 cached, a report of 2
        // does nothing, while a report of 3 is stored and the new total is sent.
        if (itemCounts.containsKey(item) && itemCounts.get(item) == count) {
            return;
        }
        itemCounts.put(item, count);
        notifyCountChanged();
    }

    /**
     * 通知外部当前总选中数量变化
     * <p>
     * 在 {@link #onItemCountChanged} 中被调用，
     * 通过 listener 回传总选中数量
     */
    public void notifyCountChanged() {
        if (confirmListener != null) {
            confirmListener.onSelectedCountChanged(getCount());
        }
    }

    /**
     * Sums the cached counts, so groups that never reported add nothing; counts of 2 and 3 give 5.
     */
    protected int getCount() {
        int count = 0;
        for (int c : itemCounts.values()) {
            count += c;
        }
        return count;
    }

    /**
     * 子类实现：返回需要渲染的筛选分组列表
     *
     * @return 筛选分组列表
     */
    protected abstract ArrayList<FilterBean> getFilterBeen();

    /**
     * 新版筛选确认监听器
     */
    public interface OnConfirmListener {
        /**
         * 确认筛选时回调
         *
         * @param selectedItems 收集到的所有选中筛选项
         */
        void onConfirm(ArrayList<FilterBean> selectedItems);

        /**
         * 当前总选中数量变化时回调
         *
         * @param selectedItemCount 选中的筛选项数量
         */
        void onSelectedCountChanged(int selectedItemCount);
    }
}
