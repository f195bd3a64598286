/*
 * Renders a topic post with a video: each bind loads the post's cover image, and a tap on the
 * whole item logs an analytics event and then hands the post's feed to the listener's
 * onFeedSelected.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.entity.TrendVideoItemModel;
import com.mitera.bradelia.module.boss.holder.AbsTopicHolder;

public class TopicVideoTrendsRenderer extends AbsTopicRenderer<TrendVideoItemModel, AbsTopicHolder<TrendVideoItemModel>> {

    public TopicVideoTrendsRenderer(Context context, TrendActionListener listener) {
        super(context, listener);
    }

    @Override
    protected AbsTopicHolder<TrendVideoItemModel> createHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.item_home_video_trends;
    }

    @Override
    public boolean canBind(ListItemModel item) {
        return item instanceof TrendVideoItemModel;
    }

    private class Holder extends AbsTopicHolder<TrendVideoItemModel> {

        private SimpleDraweeView coverView;

        public Holder(View itemView) {
            super(itemView, (TrendActionListener) TopicVideoTrendsRenderer.this.getListener());

            // Registered once per holder; it reads getModel at tap time instead of capturing a
            // model, so a reused holder reports the post it is bound to when tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // p carries the post id and p2 its author's user id, or null when the post has
                    // no user info; the event goes out before the listener is called.
                    AnalyticsTracker.create().setAction("moment-media-click")
                            .put("p", String.valueOf(Holder.this.getModel().feed.getFeedId()))
                            .put("p2", Holder.this.getModel().feed.getUserInfo() != null
                                    ? String.valueOf(Holder.this.getModel().feed.getUserInfo().getUserId())
                                    : null)
                            .send();

                    ((TrendActionListener) TopicVideoTrendsRenderer.this.getListener()).onFeedSelected(Holder.this.getModel().feed);
                }
            });
            coverView = itemView.findViewById(R.id.videoCover);
        }

        @Override
        public void bind(TrendVideoItemModel item) {
            super.bind(item);

            // The base holder's bind runs first; this adds only the cover image.
            coverView.setImageURI(item.feed.getCoverUrl());
        }
    }
}
