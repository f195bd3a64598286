/*
 * Fallback row for items whose type has no matching provider; it shows a fixed layout and binds
 * nothing.
 */
package com.mitera.bradelia.views.filter.adapter.provider.item;

import com.mitera.bradelia.views.filter.adapter.base.HBaseViewHolder;
import com.mitera.bradelia.views.filter.data.entity.FilterItemTypeBean;
import com.mitera.bosszhpin.module_boss.ResourceIds;

public class FilterNotFoundProvider extends FilterItemProvider<FilterItemTypeBean> {
    @Override
    public int getItemType() {
        // Type key -1, separate from the positive keys of the other providers.
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return ResourceIds.BossLayoutRes.boss_filter_item_type_not_found;
    }

    /**
     * Nothing to bind, since the layout carries no item data.
     */
    @Override
    public void convert(HBaseViewHolder helper, FilterItemTypeBean item, int position) {

    }

}
