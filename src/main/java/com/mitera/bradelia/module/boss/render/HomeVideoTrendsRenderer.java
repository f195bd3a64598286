/*
 * Renders a video-trend feed item as a single cover image that shows the feed's cover URL. Tapping
 * the cover sends a "moment-media-click" analytics event and then hands the feed to the renderer's
 * listener through onFeedSelected. The click handler reads the holder's current model when the tap
 * happens, so a reused holder reports the item it was bound to most recently.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.entity.TrendVideoItemModel;
import com.mitera.bradelia.module.boss.holder.AbsFeedHolder;

public class HomeVideoTrendsRenderer extends AbsFeedRenderer<TrendVideoItemModel,AbsFeedHolder<TrendVideoItemModel>> {

    public HomeVideoTrendsRenderer(Context context, TrendActionListener listener) {
        super(context, listener);
    }

    @Override
    protected AbsFeedHolder<TrendVideoItemModel> createHolder(View content) {
        return new Holder(content);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.item_home_video_trends;
    }

    @Override
    public boolean canBind(ListItemModel object) {
         // The adapter chooses this renderer only for TrendVideoItemModel instances, so the holder
         // can treat every bound model as that type.
         return object instanceof TrendVideoItemModel;
    }

    private class Holder extends AbsFeedHolder<TrendVideoItemModel> {

        private SimpleDraweeView coverView;
        public Holder(View itemView) {
            // The renderer's listener comes back as a general type and is cast to
            // TrendActionListener, the type given to the constructor.
            super(itemView, (TrendActionListener) HomeVideoTrendsRenderer.this.getListener());

            coverView = itemView.findViewById(R.id.videoCover);
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The model is read at tap time, not at bind time. The second parameter is
                    // null when the feed has no user info, so a missing user doesn't throw.
                    AnalyticsTracker.create()
                            .setAction("moment-media-click")
                            .put("p", String.valueOf(getModel().feed.getFeedId()))
                            .put("p2",getModel().feed.getUserInfo()!=null?String.valueOf(getModel().feed.getUserInfo().getUserId()):null)
                            .send();

                    ((TrendActionListener) HomeVideoTrendsRenderer.this.getListener()).onFeedSelected(getModel().feed);
                }
            });
        }

        @Override
        public void bind(TrendVideoItemModel data) {
            super.bind(data);

            // Each bind sets the cover URL again, so a recycled holder drops the image of its
            // previous item.
            coverView.setImageURI(data.feed.getCoverUrl());
        }
    }
}
