/*
 * Renders a range-selection row: it hides the row when the bean has no levels, and otherwise
 * passes the title and levels, with the bean and the stored range listener, to a
 * FilterRangeSelectLayout.
 */
package com.mitera.bradelia.views.filter.adapter.provider.item;

import android.view.View;

import com.mitera.bradelia.views.filter.adapter.base.HBaseViewHolder;
import com.mitera.bradelia.views.filter.data.callback.RangeChangeListener;
import com.mitera.bradelia.views.filter.data.entity.FilterRangeItemBean;
import com.mitera.bradelia.views.filter.view.FilterRangeSelectLayout;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.zalsara.lbase.util.LList;

public class FilterRangeProvider extends FilterItemProvider<FilterRangeItemBean> {
    private RangeChangeListener rangeListener;

    /**
     * Returns this so the setter can be chained while building the provider.
     */
    public FilterRangeProvider setRangeListener(RangeChangeListener listener) {
        this.rangeListener = listener;
        return this;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public int getLayoutRes() {
        return isExpandable() ? ResourceIds.BossLayoutRes.boss_filter_item_range_select_vip : ResourceIds.BossLayoutRes.boss_filter_item_range_select;
    }

    @Override
    public void convert(HBaseViewHolder helper, FilterRangeItemBean item, int position) {
        // A null bean or an empty level list hides the row instead of removing it.
        if (item == null || LList.isEmpty(item.getLevelBeans())) {
            //是否有数据
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored explicitly, because a recycled holder may have been hidden by an
        // earlier bind.
        helper.itemView.setVisibility(View.VISIBLE);

        FilterRangeSelectLayout layout = helper.getView(ResourceIds.BossIdRes.filter_range_select_layout);
        layout.setTitle(item.getFilterBean(),item.getFilterTitleAction());
        // The bean itself is passed along, so the layout can keep the range state on it.
        layout.setData(item.getLevelBeans(), item,rangeListener);
    }

}
