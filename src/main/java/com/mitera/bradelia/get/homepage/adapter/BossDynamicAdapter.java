/*
 * Multi-item list adapter for BossDynamicItemBean rows. convert hands each row to bindDynamicItem,
 * whose body is empty here, so rows get content only where that hook is overridden.
 */
package com.mitera.bradelia.get.homepage.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.get.homepage.data.entity.BossDynamicItemBean;

/**
 * Boss's dynamic list adapter
 */
public class BossDynamicAdapter extends BaseMultiItemQuickAdapter<BossDynamicItemBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, BossDynamicItemBean item) {

        bindDynamicItem(helper, item);
    }

    protected void bindDynamicItem(BaseViewHolder helper, BossDynamicItemBean boss_dynamicItemBean) {

    }

    protected BossDynamicAdapter() {
        // Passing null starts the adapter with no data list.
        super(null);
    }
}
