/*
 * Renders a TitleItemModel as one line of title text, inflated from item_title and refreshed on
 * every bind.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.entity.TitleItemModel;
import com.mitera.bradelia.views.MTextView;

public class TitleRenderer extends AbsTrendRenderer {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    /**
     * The context and listener are passed to AbsTrendRenderer unchanged. This holder uses neither
     * directly.
     */
    public TitleRenderer(Context context, TrendActionListener listener) {
        super(context, listener);
    }

    public AbsHolder<TitleItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_title, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel object) {
        return object instanceof TitleItemModel;
    }

    private class Holder extends AbsHolder<TitleItemModel> {

        private final MTextView titleView;

        /**
         * The title view is looked up once per holder and reused across binds.
         */
        public Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleText);
        }

        @Override
        public void bind(TitleItemModel data) {
            super.bind(data);
            // The title is written on every bind, so a recycled holder shows the current item's
            // title.
            titleView.setText(data.title);
        }
    }

}
