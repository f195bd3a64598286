/*
 * Renders one condition group row: it hands the FilterConditionItemBean's sub-conditions, current
 * selection, default, limit and disabled entries to a FilterConditionsSelectLayout, then sets its
 * title. On each bind it installs new click and expand listeners that capture this bean and
 * holder. These write the selection or expanded state back into the bean, refresh the title, and
 * pass the change to the provider's listeners. The selection strategy from the provider is passed
 * on so range-driven clicks bypass normal selection.
 */
package com.mitera.bradelia.views.filter.adapter.provider.item;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.views.filter.adapter.base.HBaseViewHolder;
import com.mitera.bradelia.views.filter.data.callback.CheckChangeListener;
import com.mitera.bradelia.views.filter.data.callback.ChildClickListener;
import com.mitera.bradelia.views.filter.data.entity.FilterConditionItemBean;
import com.mitera.bradelia.views.filter.view.FilterConditionsSelectLayout;
import com.mitera.bosszhpin.module_boss.ResourceIds;

import java.util.ArrayList;
import java.util.Set;

public class FilterConditionProvider extends MultiSelectProvider<FilterConditionItemBean, FilterBean, FilterBean, FilterConditionProvider> {

    @Override
    public int getItemType() {
        // Type key this provider is registered under, distinct from the 1, 3, 4 and -1 used by its
        // sibling providers.
        return 2;
    }

    @Override
    public int getLayoutRes() {
        // The layout depends on isExpandable, so expandable and plain rows inflate different
        // resources.
        return isExpandable() ? ResourceIds.BossLayoutRes.boss_filter_item_condition_select_vip : ResourceIds.BossLayoutRes.boss_filter_item_condition_select;
    }

    @Override
    public void convert(HBaseViewHolder holder, FilterConditionItemBean item, int position) {
        if (item == null) {
            return;
        }

        FilterConditionsSelectLayout layout = holder.getView(ResourceIds.BossIdRes.filter_multi_select_layout);
        // The disable-all flag is pushed only when the layout already has a select adapter, and
        // this happens before setData.
        if (layout.getSelectAdapter() != null) {
            layout.getSelectAdapter().setAllDisabled(item.isDisableAllSubFilterBean());
        }
        layout.setData(
                item.getSubFilterBean(),
                item.getSelectedSubFilterBeanList(),
                item.getDefSubFilterBean(),
                item.getMaxSelectedCount(),
                item.getDisableSubFilterBean()
        );

        // A missing FilterBean gives an empty title name, and a null sub-condition list gives a
        // count of 0.
        layout.setTitle(
                item.getFilterBean() != null ? item.getFilterBean().name : "",
                item.getSubFilterBean() != null ? item.getSubFilterBean().size() : 0,
                item.getSelectedSubFilterBeanList(),
                item.getDefSubFilterBean(),
                item.getFilterTitleAction(),
                item.isExpanded());
        // Installed anew on every bind, because the holder is recycled and the listener must
        // capture the bean currently shown.
        layout.setSelectedListener(new ChildClickListener<FilterBean>() {
            @Override
            public void onChildClick(BaseQuickAdapter adapter, View view, int position, FilterBean value, Set<FilterBean> hashSet, boolean remove) {
                // The adapter's set is copied into a new list before it is stored in the bean, so
                // the bean's selection is not the adapter's live set.
                item.setSelectedSubFilterBeanSet(new ArrayList<>(hashSet));
                layout.updateTitle(item.getSelectedSubFilterBeanList(), item.getDefSubFilterBean(), item.getFilterTitleAction());
                // A delayed tip is shown only when an item was added and the title action asks for
                // important tips; otherwise an empty string is set.
                boolean enableDelay = item.getFilterTitleAction() != null && item.getFilterTitleAction().isShowImportantTip() && !remove;
                layout.setDelayImportantTip(enableDelay ? value.tip : "");
                if (getSelectListener() != null) {
                    // The position is read when the click happens, so it reflects any shift since
                    // binding.
                    getSelectListener().onSelected(item, holder.getAdapterPosition(), value, hashSet);
                }
            }
        });
        layout.setSelecteStrategyListener(getSelectStrategy());
        layout.setOnExpandListener(null);
        layout.setOnExpandListener(new CheckChangeListener() {
            @Override
            public void onCheckChanged(int id, boolean isChecked) {
                // The expanded state is kept in the bean, so a later rebind passes it back through
                // setTitle.
                item.setExpanded(isChecked);
                if (getExpandListener() != null) {
                    getExpandListener().onExpandChanged(holder.getAdapterPosition(), isChecked);
                }
            }
        });
    }

}
