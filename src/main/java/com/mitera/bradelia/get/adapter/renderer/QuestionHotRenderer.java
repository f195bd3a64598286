/*
 * Renders a pinned hot-question card for ShareFeedModel items, showing a card label, a title, an
 * optional tag, a participant count and an optional description. A tap on the item opens the
 * question's answer feed and logs a click whose page label comes from the listener's current
 * position. The answer button opens the post screen for the question, and the close button passes
 * the card id to the listener's onTextClick. The static Holder keeps the listener so these
 * handlers can reach it.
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
import com.mitera.bradelia.get.adapter.model.ShareFeedModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.zalsara.lbase.util.LText;

/**
 * 热门话题
 *
 */
public class QuestionHotRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        // Claims every ShareFeedModel item.
        return model instanceof ShareFeedModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public QuestionHotRenderer(Context context, FeedActionListener callback) {
        super(context, callback);
    }

    public Holder createHolder(ViewGroup parent) {
        // The listener is cast and stored in the holder; a listener of another type throws
        // ClassCastException here.
        return new Holder(inflate(GetResources.LayoutRes.get_item_hot_question, parent, false),
                (FeedActionListener) getListener());
    }

    static class Holder extends AbsHolder<ShareFeedModel> {

        private final TextView topLabel;

        private final TextView titleView;

        private final TextView tagView;

        private final TextView totalView;

        private final TextView contentView;

        private final TextView answerButton;

        private final ImageView closeButton;

        private final FeedActionListener adapterCallback;

        Holder(View itemView, FeedActionListener adapterCallback) {
            super(itemView);
            this.adapterCallback = adapterCallback;
            topLabel = findView(GetResources.IdRes.tv_hot_question_top);
            titleView = findView(GetResources.IdRes.tv_hot_question_title);
            tagView = findView(GetResources.IdRes.tv_hot_question_tag);
            totalView = findView(GetResources.IdRes.tv_hot_question_total);
            contentView = findView(GetResources.IdRes.tv_hot_question_content);
            answerButton = findView(GetResources.IdRes.tv_hot_question_answer);
            closeButton = findView(GetResources.IdRes.iv_hot_question_close);
        }

        /**
         * Does nothing until a model has been bound.
         */
        @Override
        public void onClick(View v) {
            if (getModel() == null) {
                return;
            }
            GetRouter.openAnswerFeed(getContext(),
                    getModel().getFeed().getQuestionId(),
                    1,
                    "topcard");
            // Position 12 is labelled "explore", 1 is labelled "getfeed", and any other value
            // gives an empty label.
            final int currentPosition = adapterCallback.getCurrentPosition();
            String positionLabel;
            if (currentPosition == 12) {
                positionLabel = "explore";
            } else if (currentPosition == 1) {
                positionLabel = "getfeed";
            } else {
                positionLabel = "";
            }
            // The numeric fields are fixed for this card, while the card id, lid and question id
            // come from the bound feed.
            AnalyticsTracker.create()
                    .setAction("get-top-click")
                    .putInt("p", 6)
                    .put("p2", getModel().getFeed().getCardId())
                    .put("p3", positionLabel)
                    .put("p4", getModel().getFeed().getLid())
                    .put("p6", getModel().getFeed().getQuestionId())
                    .putInt("p8", 3)

                    .send();
        }

        @Override
        public void bind(ShareFeedModel mo) {
            super.bind(mo);
            final GetFeed getFeed = mo.getFeed();

            // 置顶标题
            topLabel.setText(getFeed.getCardName());
            // 一行标题
            titleView.setText(getFeed.getQuestionTitle());
            // 热点标签
            if (LText.isEmptyOrNull(getFeed.getTitleTag())) {
                // An empty or null tag hides the view; the else branch sets it visible again
                // because a recycled holder may have hidden it.
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(getFeed.getTitleTag());
            }
            // 总数
            totalView.setText(getFeed.getPeopleCount()+"人参与");
            // 简介
            if (LText.isEmptyOrNull(getFeed.getQuestionDesc())) {
                // The description follows the same hide-or-show rule as the tag.
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(getFeed.getQuestionDesc());
            }
            // 回答事件
            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The feed is read from the model when tapped, and the open position is taken
                    // at that moment too.
                    final GetFeed getFeed = mo.getFeed();
                    GetRouter.openPost(getContext(), GetRouter.Post.obj()
                            .setContentId(getFeed.getQuestionId())
                            .setTopicName(getFeed.getQuestionTitle())
                            .setLid(getFeed.getLid())
                            .setPostSourceType(3)
                            .setFrom(adapterCallback.getCurrentPosition())
                    );
                }
            });
            // Closing only passes the card id to onTextClick; removing the card is left to the
            // listener.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 关闭置顶卡片
                    adapterCallback.onTextClick(getFeed.getCardId());
                }
            });
        }
    }
}
