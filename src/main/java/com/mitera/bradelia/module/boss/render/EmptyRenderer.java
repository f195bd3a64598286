/*
 * Provides a fallback renderer that shows the item_empty layout for list items. canBind matches
 * every non-null ListItemModel, and neither bindItem nor the holder's bind writes anything
 * item-specific, so every item rendered here looks the same.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ItemBinder;
import com.mitera.bradelia.common.adapter.ListItemModel;

public class EmptyRenderer extends ItemBinder<ListItemModel, AbsHolder<ListItemModel>> {
    public EmptyRenderer(Context context) {
        super(context);
    }

    /**
     * Nothing is read from data, so no item state reaches the view.
     */
    @Override
    public void bindItem(ListItemModel data, AbsHolder<ListItemModel> holder) {

    }

    @Override
    public AbsHolder<ListItemModel> createViewHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_empty, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel item) {
        // An instanceof test against the declared parameter type is false only for null, so any
        // non-null item matches.
        return item instanceof ListItemModel;
    }

    private class Holder extends AbsHolder<ListItemModel> {

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ListItemModel data) {
            super.bind(data);
        }
    }
}
