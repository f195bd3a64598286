/*
 * A bar-item holder that adds nothing to BarItemHolder except the item_dynamic_type1 layout. The
 * private constructor means Type1Factory is the only way to build one.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.BarItem;

public class DynamicType1Holder extends BarItemHolder {

    private DynamicType1Holder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_dynamic_type1;
    }

    /**
     * A factory for DynamicType1Holder; its package-private createHolder is reached only from this
     * package.
     */
    public static class Type1Factory extends BarItemHolderFactory {

        @Override
        BindableHolder<BarItem> createHolder(ViewGroup parent) {
            return new DynamicType1Holder(parent);
        }

    }

}
