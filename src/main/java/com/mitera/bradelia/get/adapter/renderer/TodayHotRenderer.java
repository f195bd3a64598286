/*
 * Renders a pinned "today hot" card for PollFeedModel items: a label and a nested list of hot
 * entries shown through a GetTodayHotAdapter. Each bind with a feed builds a new adapter for that
 * feed's hot list. A tap on an entry branches on its type, opening a topic page for type 0 or an
 * answer feed for type 1, and logs a click for each; other types do nothing. The close button
 * passes the card id to the listener.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.GetTodayHotAdapter;
import com.mitera.bradelia.get.adapter.model.PollFeedModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.TodayHotBean;

public class TodayHotRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof PollFeedModel;
    }
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public TodayHotRenderer(Context context, FeedActionListener callback) {
        super(context, callback);
    }

    public Holder createHolder(ViewGroup parent) {
        return new Holder(inflate(GetResources.LayoutRes.get_item_hot_today, parent, false),
                (FeedActionListener) getListener());
    }

    static class Holder extends AbsHolder<PollFeedModel> {

        private final RecyclerView hotListView;

        private final TextView topLabel;

        private final ImageView closeButton;

        private final FeedActionListener adapterCallback;

        public Holder(View itemView, FeedActionListener adapterCallback) {
            super(itemView);
            this.adapterCallback = adapterCallback;
            hotListView = findView(GetResources.IdRes.rv_hot_day);
            topLabel = findView(GetResources.IdRes.tv_hot_today_top);
            closeButton = findView(GetResources.IdRes.iv_hot_today_close);
        }

        @Override
        public void bind(PollFeedModel mo) {
            super.bind(mo);
            final GetFeed getFeed = mo.getFeed();
            // A null feed returns early, so a recycled holder keeps the label, list and listeners
            // from its previous bind.
            if (getFeed == null) {
                return;
            }
            topLabel.setText(getFeed.getCardName());
            // A new adapter is made on every bind and replaces the old one, so items always match
            // the feed just bound.
            final GetTodayHotAdapter todayHotAdapter = new GetTodayHotAdapter(getFeed.getHotList());
            hotListView.setAdapter(todayHotAdapter);

            todayHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // A null item, including a missing one at that index, is ignored.
                    final TodayHotBean hotBean = todayHotAdapter.getItem(i);
                    if (hotBean == null) {
                        return;
                    }
                    // Same labels as the hot-question card: 12 gives "explore", 1 gives "getfeed",
                    // and any other value an empty label.
                    final int currentPosition = adapterCallback.getCurrentPosition();
                    String positionLabel;
                    if (currentPosition == 12) {
                        positionLabel = "explore";
                    } else if (currentPosition == 1) {
                        positionLabel = "getfeed";
                    } else {
                        positionLabel = "";
                    }
                    // Type 0 opens the topic page with no scene id and logs p8 as 2; type 1 opens
                    // the answer feed and logs p8 as 3; any other type opens nothing and logs
                    // nothing.
                    if (hotBean.type == 0) {
                        GetRouter.openGet(getContext(), GetRouter.Get.obj()
                                .setSceneId(null)
                                .setTopicId(hotBean.formId)
                                .setSourceText("topcard")
                        );
                        AnalyticsTracker.create()
                                .setAction("get-top-click")
                                .putInt("p", 7)
                                .put("p2", getModel().getFeed().getCardId())
                                .put("p4", getModel().getFeed().getLid())
                                .put("p6", hotBean.formId)
                                .put("p3", positionLabel)
                                .putInt("p8", 2)

                                .send();
                    } else if (hotBean.type == 1) {
                        // 问答话题
                        GetRouter.openAnswerFeed(getContext(), hotBean.formId, 1, "topcard");
                        AnalyticsTracker.create()
                                .setAction("get-top-click")
                                .putInt("p", 7)
                                .put("p3", positionLabel)
                                .put("p2", getModel().getFeed().getCardId())
                                .put("p4", getModel().getFeed().getLid())
                                .put("p6", hotBean.formId)
                                .putInt("p8", 3)
                                .send();
                    }
                }
            });
            // Closing does nothing when no listener was given; otherwise it passes the card id to
            // onTextClick.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 关闭置顶卡片
                    if (adapterCallback == null) {
                        return;
                    }
                    adapterCallback.onTextClick(getFeed.getCardId());
                }
            });
        }
    }
}
