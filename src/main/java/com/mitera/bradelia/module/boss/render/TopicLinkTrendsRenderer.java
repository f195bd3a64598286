/*
 * Renders a topic post that shares a link: the holder shows the link's icon and a line of text,
 * and a tap on the whole item logs an analytics event and then opens the post's media URL through
 * LinkPostView.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.entity.TrendLinkItemModel;
import com.mitera.bradelia.module.boss.holder.AbsTopicHolder;
import com.mitera.bradelia.module.boss.holder.LinkPostView;
import com.mitera.bradelia.views.MTextView;

public class TopicLinkTrendsRenderer extends AbsTopicRenderer<TrendLinkItemModel, AbsTopicHolder<TrendLinkItemModel>> {

    public TopicLinkTrendsRenderer(Context context, TrendActionListener listener) {
        super(context, listener);
    }

    @Override
    protected AbsTopicHolder<TrendLinkItemModel> createHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.item_home_link_trends;
    }

    @Override
    public boolean canBind(ListItemModel item) {
        return item instanceof TrendLinkItemModel;
    }

    private class Holder extends AbsTopicHolder<TrendLinkItemModel> {

        private final MTextView contentView;
        private final SimpleDraweeView iconView;

        public Holder(View itemView) {
            super(itemView, (TrendActionListener) TopicLinkTrendsRenderer.this.getListener());

            iconView = itemView.findViewById(R.id.linkIcon);
            contentView = itemView.findViewById(R.id.linkContent);
            // Set once when the holder is built; it reads getModel at click time rather than
            // capturing a model, so a reused holder acts on the post it is bound to when tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the post id as p and its author's user id as p2, or null if the post
                    // has no user info.
                    AnalyticsTracker.create().setAction("moment-media-click")
                            .put("p", String.valueOf(Holder.this.getModel().feed.getFeedId()))
                            .put("p2", Holder.this.getModel().feed.getUserInfo() != null
                                    ? String.valueOf(Holder.this.getModel().feed.getUserInfo().getUserId())
                                    : null)
                            .send();

                    LinkPostView.openUrl(Holder.this.getContext(), Holder.this.getModel().feed.getMedia());
                }
            });
        }

        @Override
        public void bind(TrendLinkItemModel item) {
            super.bind(item);

            String title = item.feed.getLinkTitle();
            String link = item.feed.getMedia();
            // The title wins when it has text; a null or empty title falls back to the raw link,
            // so a post with no title shows its URL instead.
            contentView.setText(TextUtils.isEmpty(title) ? link : title);

            iconView.setImageURI(item.feed.getLinkIcon());
        }
    }
}
