/*
 * Renders the add-personality-tag row. canBind claims only AddMyPersonalityTagItemModel and the
 * view is item_add_my_personality_tag. A tap asks the listener to edit a personality tag with both
 * arguments null, then sends a boss-profile-plus analytics event.
 */
package com.mitera.bradelia.module.boss.render;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.entity.AddMyPersonalityTagItemModel;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;

public class AddMyPersonalityTagRenderer extends AbsBossInfoRenderer2 {

    /**
     * Hands null for both context and listener to the superclass. Being protected, this
     * constructor can be called only from this package or from subclasses.
     */
    protected AddMyPersonalityTagRenderer() {
        super(null, null);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createTagHolder(parent);
    }

    public AbsBossInfoHolder<AddMyPersonalityTagItemModel> createTagHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_add_my_personality_tag, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel data) {
        return data instanceof AddMyPersonalityTagItemModel;
    }

    private class Holder extends AbsBossInfoHolder<AddMyPersonalityTagItemModel> {
        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            AddMyPersonalityTagRenderer.this.getListener().onPersonalityTagEdit(null, null);
            // Sent after the listener call, with p fixed at "2" and p2 at "0".
            AnalyticsTracker.create().setAction("boss-profile-plus").put("p", "2").put("p2", "0").send();

        }
    }
}
