/*
 * Renders a TopicFollowModel as a card with a title and a follow button. The holder is static, so
 * the renderer passes its FeedActionListener in at creation, and a button tap reports the topic id
 * and adapter position through it. Each bind logs an exposure event the first time that holder is
 * bound. It then shows the title, or hides the whole item when the title is empty.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.TopicFollowModel;
import com.zalsara.lbase.util.LText;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 话题
 */
public class TopicFollowRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof TopicFollowModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public TopicFollowRenderer(Context context, FeedActionListener feedActionListener) {
        super(context, feedActionListener);
    }

    public Holder createHolder(ViewGroup parent) {
        // Holder is static and cannot reach the renderer, so the listener is cast and handed over
        // here.
        return new Holder(inflate(GetResources.LayoutRes.get_item_renderer_topic_follow, parent, false), ((FeedActionListener) getListener()));
    }

    static class Holder extends AbsHolder<TopicFollowModel> {
        private TextView title;
        private ZPUIRoundButton followButton;

        /**
         * Kept on the holder, not the model: once set, a recycled holder bound to another topic
         * sends no further exposure.
         */
        private boolean exposed = false;

        Holder(View itemView, final FeedActionListener listener) {
            super(itemView);
            if (itemView instanceof ConstraintLayout) {
                title = (TextView) findView(GetResources.IdRes.get_topic_follow_title);
                followButton = (ZPUIRoundButton) findView(GetResources.IdRes.get_topic_follow_bt);
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The topic id is joined to the class name with no separator, e.g.
                            // topicId 42 yields "42TopicFollowRenderer"; the position is read at
                            // tap time.
                            listener.onLinkClick(getModel().topicFollow.topicId + "TopicFollowRenderer", getAdapterPosition());
                        }
                    }
                });
            }
        }

        @Override
        public void bind(TopicFollowModel data) {
            super.bind(data);
            // Returning early skips the exposure event and leaves the item's previous visibility
            // as it was.
            if (data == null || data.topicFollow == null) {
                return;
            }

            if (!exposed){
                exposed = true;
                AnalyticsTracker.create().
                        setAction("extension-get-guidecard-expose").
                        put("p2", data.topicFollow.getTopicId()).
                        put("p4", data.topicFollow.getLid()).
                        send();
            }

            // Visibility is set in both branches, so a recycled holder hidden for an empty title
            // shows again.
            if (!LText.isEmptyOrNull(data.topicFollow.title)){
                this.itemView.setVisibility(View.VISIBLE);
                title.setText(data.topicFollow.title);
            }else {
                this.itemView.setVisibility(View.GONE);
            }
        }
    }
}
