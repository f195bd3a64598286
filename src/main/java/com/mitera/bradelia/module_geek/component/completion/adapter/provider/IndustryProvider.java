/*
 * Registers view type 204 with the blank layout and a convert that does nothing. Any item of this
 * type shows only the layout as inflated.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;

/**
 * 向导列表登记的一种行；源码中尚无这种行的实体，登记后不会出现在列表里
 */
public class IndustryProvider extends BaseItemAdapter<GeekCompletionBaseEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_blank;
    }

    @Override
    public int getViewType() {
        // This value must not equal the view type of any other provider in the same adapter.
        return 204;
    }

    /**
     * Nothing is bound, so the row keeps the layout's default content on every bind.
     */
    @Override
    public void convert(BaseViewHolder holder, GeekCompletionBaseEntity entity, int position) {
    }
}
