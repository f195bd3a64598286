/*
 * Renders a placeholder row for a NoInfoModel. The row shows the model's title and subtitle in two
 * text views that are looked up once per holder.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.entity.NoInfoModel;
import com.mitera.bradelia.views.MTextView;

public class NoInfoRenderer extends AbsTrendRenderer {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Delegates to createHolder, which inflates item_no_info without attaching it to the
        // parent.
        return createHolder(parent);
    }

    public NoInfoRenderer(Context context, TrendActionListener listener) {
        super(context, listener);
    }

    public AbsHolder<NoInfoModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_no_info, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel object) {
        // This renderer is selected only for NoInfoModel items.
        return object instanceof NoInfoModel;
    }

    private class Holder extends AbsHolder<NoInfoModel> {

        private final MTextView titleView;

        private final MTextView subTitleView;

        public Holder(View itemView) {
            super(itemView);
            // The view lookups run once per holder, and every later bind reuses these references.
            titleView = itemView.findViewById(R.id.titleText);
            subTitleView = itemView.findViewById(R.id.subTitleText);
        }

        @Override
        public void bind(NoInfoModel data) {
            super.bind(data);
            // Both texts are written on every bind, so a recycled holder never keeps the previous
            // item's title or subtitle.
            titleView.setText(data.title);
            subTitleView.setText(data.subtitle);
        }
    }

}
