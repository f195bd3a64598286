/*
 * Search entry row: the row shows a fixed layout, and a click reports index 1 to the listener and
 * opens the keyword search screen.
 */
package com.mitera.bradelia.views.filter.adapter.provider.item;

import com.mitera.bradelia.views.filter.adapter.base.HBaseViewHolder;
import com.mitera.bradelia.views.filter.data.callback.IndexListener;
import com.mitera.bradelia.views.filter.data.entity.FilterSearchItemBean;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.subscribe.SubscribeKeywordSearchActivity;

public class FilterSearchProvider extends FilterItemProvider<FilterSearchItemBean> {
    private IndexListener listener;

    /**
     * Returns this so the setter can be chained.
     */
    public FilterSearchProvider setListener(IndexListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public int getLayoutRes() {
        return ResourceIds.BossLayoutRes.boss_filter_item_keywords_search;
    }

    /**
     * Nothing is bound; the row content comes entirely from the layout.
     */
    @Override
    public void convert(HBaseViewHolder helper, FilterSearchItemBean item, int position) {

    }

    @Override
    public void onItemClick(HBaseViewHolder holder, FilterSearchItemBean o, int position) {
        // The base click handling runs first, then a null bean stops the rest. The index is
        // reported before the search screen is started.
        super.onItemClick(holder, o, position);
        if (o == null) {
            return;
        }

        if (listener != null) {
            listener.onIndexSelected(1);
        }

        SubscribeKeywordSearchActivity.start(holder.itemView.getContext());
    }

}
