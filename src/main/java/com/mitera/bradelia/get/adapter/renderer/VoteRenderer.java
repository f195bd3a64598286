/*
 * Renders activity feed items as a vote card with a tag, a participant count, a title, a
 * two-option vote group and a close button. The holder is built through createViewHolder, which
 * inflates the vote layout. Each bind installs listeners that capture that bind's feed and send
 * votes and close taps to the FeedActionListener. Tapping the card opens the answer feed for the
 * question and sends an analytics event.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.ActivityFeedModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.VoteBean;
import com.mitera.bradelia.get.net.bean.VoteOptionBean;
import com.mitera.bradelia.get.widget.VoteGroupView;
import com.zalsara.lbase.util.LText;

import java.util.Locale;

public class VoteRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        // Every ActivityFeedModel is rendered as a vote card.
        return model instanceof ActivityFeedModel;
    }

    public VoteRenderer(Context context, FeedActionListener feedAdapter) {
        super(context, feedAdapter);
    }

    public Holder createHolder(ViewGroup parent) {
        // The view is inflated without attaching it to the parent, because RecyclerView adds item
        // views itself. The cast assumes that the listener given to the constructor is a
        // FeedActionListener.
        return new Holder(inflate(GetResources.LayoutRes.get_item_vote, parent, false),
                (FeedActionListener) getListener());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    static class Holder extends AbsHolder<ActivityFeedModel> {

        private final TextView tagView;
        private final TextView totalView;
        private final TextView titleView;
        private final VoteGroupView voteGroup;
        private final ImageView closeView;
        /**
         * Set only in the constructor. The vote, close and card click handlers all send their
         * actions through it.
         */
        private FeedActionListener feedAdapter;

        Holder(View itemView, FeedActionListener feedAdapter) {
            super(itemView);
            this.tagView = (TextView) findView(GetResources.IdRes.tv_get_vote_tag);
            this.totalView = (TextView) findView(GetResources.IdRes.tv_get_vote_total);
            this.titleView = (TextView) findView(GetResources.IdRes.tv_get_vote_title);
            this.voteGroup = (VoteGroupView) findView(GetResources.IdRes.vgv_get_vote);
            this.closeView = (ImageView) findView(GetResources.IdRes.iv_get_vote_close);
            this.feedAdapter = feedAdapter;
        }

        @Override
        public void bind(ActivityFeedModel model) {
            super.bind(model);
            GetFeed feed = model.getFeed();

            // A tag that is null or empty is hidden. The explicit VISIBLE in the other branch is
            // needed because a recycled holder may have hidden it for an earlier item.
            if (LText.isEmptyOrNull(feed.getTitleTag())) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(feed.getTitleTag());
            }
            // The count is formatted with the device's default locale; for example, 42 is written
            // as "42" followed by the fixed suffix.
            totalView.setText(String.format(Locale.getDefault(), "%d人参与", feed.getPeopleCount()));
            titleView.setText(feed.getQuestionTitle());

            VoteBean vote = feed.getVote();
            if (vote != null) {
                voteGroup.setVisibility(View.VISIBLE);
                voteGroup.bindOptions(vote.leftOption, vote.rightOption);
                // The listener captures this bind's vote and feed, so rebinding must replace it; a
                // null vote hides the group on a recycled holder.
                voteGroup.setVoteClick(new VoteGroupView.VoteClickListener() {
                    @Override
                    public void onLeftVoteClick() {
                        // The option is read when the tap happens, from the vote captured at bind
                        // time. If that option is missing, the tap is ignored.
                        VoteOptionBean option = vote.leftOption;
                        if (option == null) return;
                        feedAdapter.onVoteOption(feed.getQuestionId(), option);
                    }

                    @Override
                    public void onRightVoteClick() {
                        VoteOptionBean option = vote.rightOption;
                        if (option == null) return;
                        feedAdapter.onVoteOption(feed.getQuestionId(), option);
                    }
                });
            } else {
                voteGroup.setVisibility(View.GONE);
            }
            // Replaced on every bind, so the card id it reports always comes from the current
            // feed. The id is sent as a string.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedAdapter.onTextClick(String.valueOf(feed.getCardId()));
                }
            });

        }

        @Override
        public void onClick(View v) {
            // Returns early if no model has been bound yet, since everything below reads the
            // model's feed.
            if (getModel() == null) return;

            // The current position decides p3: 12 gives "explore", 1 gives "getfeed", and any
            // other value leaves it empty.
            int currentPosition = feedAdapter.getCurrentPosition();
            String p3 = "";
            if (currentPosition == 12) {
                p3 = "explore";
            } else if (currentPosition == 1) {
                p3 = "getfeed";
            }

            // Navigation happens first, then a single event is sent with fixed p and p8 values
            // plus the card, lid and question ids from the feed.
            GetRouter.openAnswerFeed(getContext(), getModel().getFeed().getQuestionId(), 1, "topcard");
            AnalyticsTracker.create().setAction("get-top-click").putInt("p", 8).put("p3", p3)
                    .put("p2", getModel().getFeed().getCardId()).put("p4", getModel().getFeed().getLid()).put("p6", getModel().getFeed().getQuestionId()).putInt("p8", 3)
                    .send();
        }
    }

}
