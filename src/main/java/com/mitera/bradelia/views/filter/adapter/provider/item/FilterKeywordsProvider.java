/*
 * Renders one keyword group row: it sets the title from the FilterKeywordsItemBean and then feeds
 * its keywords, selection, default, limit and disabled entries into a FilterKeywordsSelectLayout.
 * When the title action asks for it, the count of selections other than the default is shown and
 * refreshed after each click. The click and expand listeners are rebuilt per bind. They copy the
 * selection or expanded state into the bean and forward it to the provider's listeners with the
 * current adapter position.
 */
package com.mitera.bradelia.views.filter.adapter.provider.item;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.views.filter.adapter.base.HBaseViewHolder;
import com.mitera.bradelia.views.filter.data.callback.CheckChangeListener;
import com.mitera.bradelia.views.filter.data.callback.ChildClickListener;
import com.mitera.bradelia.views.filter.data.entity.FilterKeywordsItemBean;
import com.mitera.bradelia.views.filter.view.FilterKeywordsSelectLayout;
import com.mitera.bosszhpin.module_boss.ResourceIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FilterKeywordsProvider extends MultiSelectProvider<FilterKeywordsItemBean, String, String, FilterKeywordsProvider> {
    @Override
    public int getItemType() {
        // Type key this provider is registered under, distinct from those of the condition, range,
        // search and not-found providers.
        return 1;
    }

    @Override
    public int getLayoutRes() {
        // Expandable rows use the VIP variant of the layout.
        return isExpandable() ? ResourceIds.BossLayoutRes.boss_filter_item_keywords_select_vip : ResourceIds.BossLayoutRes.boss_filter_item_keywords_select;
    }

    @Override
    public void convert(HBaseViewHolder holder, FilterKeywordsItemBean item, int position) {
        if (item == null) {
            return;
        }

        FilterKeywordsSelectLayout layout = holder.getView(ResourceIds.BossIdRes.filter_multi_select_layout);
        //设置子条件项，包含点击监听
        List<String> selectItems = item.getSelectedSubFilterBeanList();
        // Unlike the condition provider, the title is set before the data here.
        layout.setTitle(
                item.getFilterBean(),
                item.getSubFilterBean() != null ? item.getSubFilterBean().size() : 0,
                item.getSelectedSubFilterBeanList(),
                item.getDefSubFilterBean(),
                item.getFilterTitleAction(),
                item.isExpanded());
        layout.setData(item.getSubFilterBean(),
                selectItems,
                item.getDefSubFilterBean(),
                item.getMaxSelectedCount(),
                item.getDisableSubFilterBean()
        );
        // The count shown leaves out the default keyword and appears only when the title action
        // requests it.
        if(item.getFilterTitleAction()!= null && item.getFilterTitleAction().isShowSelectedCount()){
            layout.setSelectedCount(item.getSelectedCountWithOutDef());
        }
        layout.setSelectedListener(new ChildClickListener<String>() {
            @Override
            public void onChildClick(BaseQuickAdapter adapter, View view,int position, String value, Set<String> list, boolean remove) {
                // The selection is stored as a copy of the adapter's set, and the title and count
                // are then recomputed from the bean rather than from the set.
                item.setSelectedSubFilterBeanSet(new ArrayList<>(list));
                layout.updateTitle(item.getSelectedSubFilterBeanList(), item.getDefSubFilterBean(), item.getFilterTitleAction());
                if(item.getFilterTitleAction()!= null && item.getFilterTitleAction().isShowSelectedCount()) {
                    layout.setSelectedCount(item.getSelectedCountWithOutDef());
                }
                if (getSelectListener() != null) {
                    // The listener receives the adapter's live set, while the bean already holds
                    // its own copy.
                    getSelectListener().onSelected(item, holder.getAdapterPosition(), value, list);
                }

            }
        });
        layout.setSelecteStrategyListener(getSelectStrategy());
        layout.setOnExpandListener(null);
        layout.setOnExpandListener(new CheckChangeListener() {
            @Override
            public void onCheckChanged(int id, boolean isChecked) {
                // Persisting the flag lets the next bind restore the expanded state through
                // setTitle.
                item.setExpanded(isChecked);
                if (getExpandListener() != null) {
                    getExpandListener().onExpandChanged(holder.getAdapterPosition(), isChecked);
                }
            }
        });
    }

}
