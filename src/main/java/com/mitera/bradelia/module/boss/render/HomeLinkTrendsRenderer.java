/*
 * Renders a feed post that shares a link, showing the link's icon plus either its title or its
 * URL. The base feed renderer provides the shared AbsFeedHolder and wraps the
 * item_home_link_trends content, and canBind accepts only TrendLinkItemModel. A tap on the link
 * container sends an analytics event and then opens the media URL through LinkPostView.openUrl.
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
import com.mitera.bradelia.module.boss.holder.AbsFeedHolder;
import com.mitera.bradelia.module.boss.holder.LinkPostView;
import com.mitera.bradelia.views.MTextView;

public class HomeLinkTrendsRenderer extends AbsFeedRenderer<TrendLinkItemModel, AbsFeedHolder<TrendLinkItemModel>> {

    public HomeLinkTrendsRenderer(Context context, TrendActionListener listener) {
        super(context, listener);
    }

    @Override
    protected AbsFeedHolder<TrendLinkItemModel> createHolder(View itemView) {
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

    private class Holder extends AbsFeedHolder<TrendLinkItemModel> {

        private final SimpleDraweeView linkIconView;
        private final MTextView linkContentText;

        public Holder(View itemView) {
            super(itemView, (TrendActionListener) HomeLinkTrendsRenderer.this.getListener());
            linkIconView = itemView.findViewById(R.id.linkIcon);
            linkContentText = itemView.findViewById(R.id.linkContent);
            // The handler is set once in the constructor but calls getModel() when tapped, so it
            // always uses the post that is currently bound to this reused holder.
            itemView.findViewById(R.id.link_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id is sent as null when the feed has no user info, so the event is
                    // still sent for posts without an author.
                    AnalyticsTracker.create()
                            .setAction("moment-media-click")
                            .put("", String.valueOf(getModel().feed.getFeedId()))
                            .put("", getModel().feed.getUserInfo() != null ? String.valueOf(getModel().feed.getUserInfo().getUserId()) : null)
                            .send();
                    LinkPostView.openUrl(getContext(), getModel().feed.getMedia());
                }
            });
        }

        @Override
        public void bind(TrendLinkItemModel data) {
            super.bind(data);
            String linkTitle = data.feed.getLinkTitle();
            String linkUrl = data.feed.getMedia();
            linkIconView.setImageURI(data.feed.getLinkIcon());
            linkContentText.setText(TextUtils.isEmpty(linkTitle) ? linkUrl : linkTitle);
        }
    }
}
