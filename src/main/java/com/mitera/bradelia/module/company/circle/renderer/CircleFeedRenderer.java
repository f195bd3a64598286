/*
 * Renders CircleFeedItem rows inside the shared circle template card, adding only the post body
 * text. canBind routes items to this renderer by type, and getLayoutId supplies the card layout.
 * wrapHolder builds a holder whose bind first runs the template binding from AbsCircleHolder, then
 * fills the content view.
 */
package com.mitera.bradelia.module.company.circle.renderer;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.company.circle.holder.AbsCircleHolder;
import com.mitera.bradelia.module.company.circle.item.CircleFeedItem;
import com.mitera.bradelia.module.company.circle.listener.CircleActionListener;
import com.mitera.bradelia.views.MTextView;

/**
 * 公司圈列表里的一条动态：模板卡片里放动态正文
 */
public class CircleFeedRenderer extends CircleTemplateRenderer<CircleFeedItem, AbsCircleHolder<CircleFeedItem>> {

    public CircleFeedRenderer(Context context, CircleActionListener actionListener) {
        super(context, actionListener);
    }

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof CircleFeedItem;
    }

    @Override
    protected AbsCircleHolder<CircleFeedItem> wrapHolder(View view) {
        // Looked up once per holder and captured by the anonymous class, so bind does not search
        // the view tree again for each item.
        final MTextView contentView = view.findViewById(R.id.tv_circle_feed_content);
        return new AbsCircleHolder<CircleFeedItem>(view, (CircleActionListener) getListener()) {
            @Override
            public void bind(CircleFeedItem item) {
                super.bind(item);
                contentView.setText(item.feed.content);
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_circle_feed;
    }
}
