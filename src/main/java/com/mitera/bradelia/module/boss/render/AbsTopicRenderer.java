/*
 * Builds topic item holders in two layers: the shared topic template is inflated first, then the
 * subclass's content layout, if it has one, is inflated into the template's mediaContainer, and
 * the finished view goes to createHolder. Subclasses supply only the content layout id and the
 * holder.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.entity.TrendItemModel;
import com.mitera.bradelia.module.boss.holder.AbsTopicHolder;

public abstract class AbsTopicRenderer<M extends TrendItemModel, VH extends AbsTopicHolder<M>> extends AbsTrendRenderer {

    public AbsTopicRenderer(Context context, TrendActionListener listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createItemHolder(parent);
    }

    public VH createItemHolder(ViewGroup parent) {
        View itemView = inflate(R.layout.item_trend_topic_image_or_video, parent, false);
        FrameLayout contentContainer = itemView.findViewById(R.id.mediaContainer);
        int contentLayoutId = getContentLayoutId();
        // A layout id of zero means there is no content view, so the mediaContainer is left empty.
        if (contentLayoutId != 0) {
            View contentView = inflate(contentLayoutId, contentContainer, false);
            contentContainer.addView(contentView);
        }

        return createHolder(itemView);
    }

    protected abstract int getContentLayoutId();

    protected abstract VH createHolder(View itemView);
}
