/*
 * Renders the static pull-up row used for EmptyFeedModel items. Its holder does nothing beyond
 * inflating get_item_pullup, since it has no data of its own to bind.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.EmptyFeedModel;

public class PullUpRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof EmptyFeedModel;
    }

    public PullUpRenderer(Context context, FeedActionListener mListener) {
        super(context, mListener);
    }

    /**
     * There is no bind override, so whatever AbsHolder.bind does is all that happens; the row's
     * look comes entirely from its layout.
     */
    public static class Holder extends AbsHolder<EmptyFeedModel> {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public Holder createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.get_item_pullup, parent, false));
    }

}
