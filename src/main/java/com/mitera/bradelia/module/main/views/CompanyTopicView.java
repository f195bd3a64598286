/*
 * Shows company topics in a horizontal list. setData keeps the full list but gives the adapter at
 * most four topics, plus a made-up "more" entry marked by locaType 1. Tapping that entry makes the
 * adapter replace its items with the full list. A normal entry shows the topic name, its text, an
 * optional hot or new icon and a row of brand logos. Tapping it logs the click and opens that
 * topic's work-experience page.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.company.router.CompanyRouter;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.display.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.CompanyTopicBean;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.layout.ZPUILinearLayout;

public class CompanyTopicView extends LinearLayout {
    private RecyclerView topicList;
    /**
     * Holds the full list from the last setData call. reloadItems reads it when the user expands
     * the list.
     */
    private List<CompanyTopicBean> topics = new ArrayList<>();

    public CompanyTopicView(Context context) {
        super(context);
        initViews();
    }

    public CompanyTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CompanyTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true, the layout's children are added to this LinearLayout and
        // the returned view is this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_company_topic, this, true);
        topicList = view.findViewById(R.id.topic_rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        topicList.setLayoutManager(manager);

    }

    public void setData(List<CompanyTopicBean> data) {
        // The field is stored before the null check, so a null list still replaces the previous
        // topics.
        topics = data;
        if (topicList == null || topics == null) return;

        List<CompanyTopicBean> local = new ArrayList<>();
        // For example, 6 topics become the first 4 plus one "more" entry, 5 items in all. Exactly
        // 4 topics are all shown, with no "more" entry.
        if (topics.size() > 4) {
            local.addAll(topics.subList(0, 4));
            // This placeholder bean has only locaType set. onBindViewHolder shows the "more"
            // layout for it and never reads its other fields.
            CompanyTopicBean moreTopic = new CompanyTopicBean();
            moreTopic.locaType = 1;
            local.add(moreTopic);
        } else {
            local.addAll(topics);
        }

        // Each call creates a new adapter over a new list instead of updating the current one.
        TopicAdapter adapter = new TopicAdapter(local);
        topicList.setAdapter(adapter);

    }


    class TopicAdapter extends RecyclerView.Adapter {
        List<CompanyTopicBean> items;

        public TopicAdapter(List<CompanyTopicBean> local) {
            items = local;
        }

        /**
         * The truncated list and the "more" entry are replaced by the full topics list. items is a
         * separate list built in setData, so clearing it leaves topics intact.
         */
        private void reloadItems() {
            items.clear();
            items.addAll(topics);
            notifyDataSetChanged();

        }

        @NonNull
        @Override
        public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_topic, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            TopicViewHolder holder = (TopicViewHolder) viewHolder;

            // One holder layout serves both kinds of entry. Both visibilities are set on every
            // bind because recycled holders keep their previous state.
            if (items.get(position).locaType == 1) {
                holder.contentLayout.setVisibility(GONE);
                holder.moreLayout.setVisibility(VISIBLE);
                holder.moreLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.create().setAction("action-list-worktaste-moretopic").send();
                        reloadItems();
                    }
                });
            } else {
                holder.contentLayout.setVisibility(VISIBLE);
                holder.moreLayout.setVisibility(GONE);
                holder.titleView.setText(items.get(position).topicName);
                holder.subTitleView.setText(items.get(position).text);
                // Type 1 shows the hot icon and type 2 the new icon. Any other type hides the
                // icon.
                holder.typeIcon.setVisibility(items.get(position).type == 2 || items.get(position).type == 1 ? VISIBLE : GONE);
                holder.typeIcon.setImageResource(items.get(position).type == 1 ? R.mipmap.app_ic_topic_hot : R.mipmap.app_ic_topic_new);

                //setup avatar
                holder.avatarLayout.removeAllViews();
                // The logo row was cleared just above because a recycled holder still holds the
                // previous item's logos. Every logo after the first gets a 5dp left margin.
                if (items.get(position).brandLogoList != null) {
                    for (int i = 0; i < items.get(position).brandLogoList.size(); i++) {
                        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_company_topic_avatar, null);
                        SimpleDraweeView imageView = view.findViewById(R.id.item_topic_avatar);
                        imageView.setImageURI(items.get(position).brandLogoList.get(i));
                        if (i != 0) {
                            params.leftMargin = DisplayUtils.dpToPxWithContext(getContext(), 5);
                        }
                        holder.avatarLayout.addView(view, params);
                    }
                }


                holder.contentLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler reads items.get(position) at click time, using the position
                        // captured when the holder was bound. It logs the topic name with p2 = 1,
                        // then opens the page with the topic's name and id as strings and a fixed
                        // 2.
                        AnalyticsTracker.create().setAction("action-list-worktaste-topicfeed")
                                .put("p", items.get(position).topicName)
                                .putInt("p2", 1).send();
                        CompanyRouter.openWorkExpByTopic(getContext(), String.valueOf(items.get(position).topicName), String.valueOf(items.get(position).topicId), 2);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class TopicViewHolder extends RecyclerView.ViewHolder {
            ZPUIConstraintLayout contentLayout;
            ZPUILinearLayout moreLayout;
            TextView titleView;
            TextView subTitleView;
            ImageView typeIcon;
            LinearLayout avatarLayout;

            public TopicViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.item_topic_title_tv);
                typeIcon = itemView.findViewById(R.id.item_topic_new_iv);
                subTitleView = itemView.findViewById(R.id.item_topic_sub_title_tv);
                avatarLayout = itemView.findViewById(R.id.item_round_avatar_ll);
                contentLayout = itemView.findViewById(R.id.item_content_ll);
                moreLayout = itemView.findViewById(R.id.item_more_ll);
            }
        }
    }
}
