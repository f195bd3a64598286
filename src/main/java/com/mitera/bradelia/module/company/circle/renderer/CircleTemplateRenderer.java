/*
 * Builds feed-card view holders from a shared template frame. createViewHolder delegates to
 * createHolder, which inflates the template and nests the subclass's layout in the media container
 * when getLayoutId is non-zero. It then passes the root view to wrapHolder. The constructor is
 * package-private, so only renderers in this package can extend it.
 */
package com.mitera.bradelia.module.company.circle.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.module.company.circle.holder.AbsCircleHolder;
import com.mitera.bradelia.module.company.circle.listener.CircleActionListener;
import com.mitera.bradelia.module.company.circle.item.CircleFeedItem;

/**
 * 公司圈模板Renderer基类
 */
public abstract class CircleTemplateRenderer<M extends CircleFeedItem, VH extends AbsCircleHolder<M>> extends BaseRenderer {

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    CircleTemplateRenderer(Context context, CircleActionListener actionListener) {
        super(context, actionListener);
    }

    public VH createHolder(ViewGroup parent) {
        View view = inflate(R.layout.item_circle_template, parent, false);
        FrameLayout mediaContainer = view.findViewById(R.id.mediaContainer);
        int layoutId = getLayoutId();
        // Zero skips the nested layout and leaves the media container empty.
        if (layoutId != 0) {
            View mediaView = inflate(layoutId, mediaContainer, false);
            mediaContainer.addView(mediaView);
        }
        return wrapHolder(view);
    }

    protected abstract VH wrapHolder(View view);

    protected abstract int getLayoutId();

}
