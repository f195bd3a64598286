/*
 * Renders a TopicGroupModel as a card with the group name and up to three topic rows. The holder
 * looks up three fixed row views, each built from the same child ids, and bind fills one row per
 * topic in list order; topics past the third are not shown. Every bind with a non-empty topic list
 * sends an exposure event listing the first three formIds, then shows the card, while an empty
 * list hides it. Each shown row opens its topic's URL through ProtocolHandler when tapped, if the
 * URL is not empty.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.TopicGroupModel;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 一组话题样式
 */
public class TopicListCardRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        // Claims only TopicGroupModel items.
        return model instanceof TopicGroupModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public TopicListCardRenderer(Context context, FeedActionListener feedActionListener) {
        super(context, feedActionListener);
    }

    public Holder createHolder(ViewGroup parent) {
        // Inflated without attaching; the holder is static, so the cast listener is passed in
        // explicitly.
        return new Holder(inflate(GetResources.LayoutRes.get_item_renderer_topic_list, parent, false), ((FeedActionListener) getListener()));
    }

    static class Holder extends AbsHolder<TopicGroupModel> {
        private TextView titleView;
        /**
         * Three fixed row slots; the card never shows more than three topics.
         */
        private View row0, row1, row2;
        private ImageView icon0, icon1, icon2;
        private TextView title0, title1, title2;
        private TextView info0, info1, info2;
        private ZPUIRoundButton button0, button1, button2;
        private View divider;

        Holder(View itemView, final FeedActionListener listener) {
            super(itemView);
            // Views are looked up only when the inflated root is a LinearLayout; otherwise every
            // field stays null.
            if (itemView instanceof LinearLayout) {
                titleView = itemView.findViewById(GetResources.IdRes.get_topic_list);

                row0 = itemView.findViewById(GetResources.IdRes.get_topic_list0);
                row1 = itemView.findViewById(GetResources.IdRes.get_topic_list1);
                row2 = itemView.findViewById(GetResources.IdRes.get_topic_list2);
                // All rows reuse the same child ids, so each lookup is scoped to its own row to
                // get that row's views.
                icon0 = row0.findViewById(GetResources.IdRes.get_topic_list_icon);
                title0 = row0.findViewById(GetResources.IdRes.get_topic_list_title);
                info0 = row0.findViewById(GetResources.IdRes.get_topic_list_info);
                button0 = row0.findViewById(GetResources.IdRes.get_topic_list_bt);
                icon1 = row1.findViewById(GetResources.IdRes.get_topic_list_icon);
                title1 = row1.findViewById(GetResources.IdRes.get_topic_list_title);
                info1 = row1.findViewById(GetResources.IdRes.get_topic_list_info);
                button1 = row1.findViewById(GetResources.IdRes.get_topic_list_bt);
                icon2 = row2.findViewById(GetResources.IdRes.get_topic_list_icon);
                title2 = row2.findViewById(GetResources.IdRes.get_topic_list_title);
                info2 = row2.findViewById(GetResources.IdRes.get_topic_list_info);
                button2 = row2.findViewById(GetResources.IdRes.get_topic_list_bt);

                divider = findView(GetResources.IdRes.innerDivider);
            }
        }

        @Override
        public void bind(TopicGroupModel data) {
            super.bind(data);
            if (data == null || data.card == null) {
                return;
            }

            // The exposure event and every row update happen only for a non-empty list.
            if (!LList.isEmpty(data.card.getTopicList())) {
                String topTopicId = "";
                if (data.card.getTopicList().size() > 0) {
                    //当前组成员中，点击话题的formId 列表,其中最多3个  eg:"formId1,formId2,formId3"
                    topTopicId += data.card.getTopicList().get(0).getFormId();
                }
                if (data.card.getTopicList().size() > 1) {
                    topTopicId += "," + data.card.getTopicList().get(1).getFormId();
                }
                if (data.card.getTopicList().size() > 2) {
                    topTopicId += "," + data.card.getTopicList().get(2).getFormId();
                }

                // For example, formIds a, b and c give "[a,b,c]"; a two-topic list gives "[a,b]".
                String p2 = "[" + topTopicId + "]";
                // Sent on every bind, so a rebind of the same card logs another exposure;
                // TopicFollowRenderer instead limits its event to once per holder.
                AnalyticsTracker.create().
                        setAction("extension-get-feedtopic-expose").
                        put("p2", p2).
                        put("p4", data.card.getLid()).
                        send();

                // Reset to visible because a recycled holder may have been hidden by an earlier
                // empty list.
                this.itemView.setVisibility(View.VISIBLE);

                if (data.card.getTopicList().size() > 0) {
                    titleView.setText(data.card.getGroupName());

                    // Rows 1 and 2 are hidden first and only reopened by the blocks below, so
                    // stale rows from a longer earlier list disappear. For a two-topic list: row0
                    // is shown and rows 1 and 2 are hidden, then the next block shows row1 and
                    // hides row2 again, leaving row2 hidden.
                    row0.setVisibility(View.VISIBLE);
                    row1.setVisibility(View.GONE);
                    row2.setVisibility(View.GONE);
                    title0.setText(data.card.getTopicList().get(0).getTopicName());
                    // The string resource is filled through String.format with the topic's
                    // knowledge count.
                    info0.setText(String.format(getContext().getString(GetResources.StringRes.get_topic_list_feed_info), data.card.getTopicList().get(0).getKnowledgeCount()));
                    // A new listener is set on every bind so a tap uses the currently bound data;
                    // the URL is checked at tap time, and an empty one does nothing.
                    row0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!LText.empty(data.card.getTopicList().get(0).getUrl())){
                                new ProtocolHandler(getContext(), data.card.getTopicList().get(0).getUrl()).handle();
                            }
                        }
                    });
                }
                // Runs after the first block and reveals row1 only for two or more topics.
                if (data.card.getTopicList().size() > 1) {
                    row1.setVisibility(View.VISIBLE);
                    row2.setVisibility(View.GONE);
                    title1.setText(data.card.getTopicList().get(1).getTopicName());
                    info1.setText(String.format(getContext().getString(GetResources.StringRes.get_topic_list_feed_info), data.card.getTopicList().get(1).getKnowledgeCount()));

                    row1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!LText.empty(data.card.getTopicList().get(1).getUrl())){
                                new ProtocolHandler(getContext(), data.card.getTopicList().get(1).getUrl()).handle();
                            }
                        }
                    });
                }
                // Only this third block reveals row2, so it stays hidden for lists of one or two
                // topics.
                if (data.card.getTopicList().size() > 2) {
                    row2.setVisibility(View.VISIBLE);
                    title2.setText(data.card.getTopicList().get(2).getTopicName());
                    info2.setText(String.format(getContext().getString(GetResources.StringRes.get_topic_list_feed_info), data.card.getTopicList().get(2).getKnowledgeCount()));

                    row2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!LText.empty(data.card.getTopicList().get(2).getUrl())){
                                new ProtocolHandler(getContext(), data.card.getTopicList().get(2).getUrl()).handle();
                            }
                        }
                    });
                }
            } else {
                // An empty topic list hides the whole item and sends no exposure event.
                this.itemView.setVisibility(View.GONE);
            }
        }
    }
}
