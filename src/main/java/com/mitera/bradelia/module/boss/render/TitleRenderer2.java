/*
 * Renders a section header with a title. For the owner outside preview mode it also shows a
 * subtitle and a list of topic rows followed by a "publish more" entry; otherwise both are hidden.
 * Tapping a topic's name calls onTopicClicked with its id and identity, and tapping its enter
 * control calls publishTopic with that topic. The trailing entry calls publishTopic with null. The
 * topic list is torn down and rebuilt on every bind, so it reflects only the current model.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.entity.TitleItemModel2;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;
import com.mitera.bradelia.module.boss.view.BossHomeView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.TopTopicListResponse;

public class TitleRenderer2 extends AbsBossInfoRenderer2 {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public TitleRenderer2(Context context, BossHomeView listener) {
        super(context, listener);
    }

    public AbsBossInfoHolder<TitleItemModel2> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_title2, parent, false));
    }

    @Override
    public boolean accepts(ListItemModel object) {
        return object instanceof TitleItemModel2;
    }

    private class Holder extends AbsBossInfoHolder<TitleItemModel2> {

        private final MTextView titleView;
        private final MTextView subTitleView;
        private final LinearLayout topicsContainer;

        public Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleText);
            topicsContainer = itemView.findViewById(R.id.fl_topics);
            subTitleView = itemView.findViewById(R.id.subTitleText);
        }

        @Override
        public void bind(TitleItemModel2 data) {
            super.bind(data);
            titleView.setText(data.title);
            // The subtitle uses the same owner-and-not-preview check as the topic block below, so
            // the two are shown or hidden together.
            subTitleView.setVisibility(TitleRenderer2.this.getListener().isOwner() && !TitleRenderer2.this.getListener().isPreviewMode() ? View.VISIBLE : View.GONE);
            // The container is hidden first, so a holder that showed topics before is cleared when
            // it is rebound for a non-owner or for preview.
            topicsContainer.setVisibility(View.GONE);
            if(TitleRenderer2.this.getListener().isOwner() && !TitleRenderer2.this.getListener().isPreviewMode()){
                topicsContainer.setVisibility(View.VISIBLE);
                List<TopTopicListResponse.Topic> topicList = data.topicList;
                // Old children are removed before new ones are added. Without this, each bind
                // would add more rows to a reused holder.
                topicsContainer.removeAllViews();
                // With a null or empty list no topic rows are added, but the trailing "publish
                // more" entry is still added after this block.
                if (topicList != null && topicList.size() > 0) {
                    // topic is final so the two anonymous click listeners can capture it and
                    // report the topic their row was built for.
                    for (final TopTopicListResponse.Topic topic : topicList) {
                        // The row is inflated with the container as its parent but not attached,
                        // so it gets LinearLayout params and is added explicitly below.
                        View topicItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_topic_entity, topicsContainer, false);
                        MTextView topicText = topicItemView.findViewById(R.id.topicText);
                        topicText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TitleRenderer2.this.getListener().onTopicClicked(topic.topicId, topic.identity);
                            }
                        });
                        topicText.setText(topic.topicName);
                        (topicItemView.findViewById(R.id.topicTextEnter)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TitleRenderer2.this.getListener().publishTopic(topic);
                            }
                        });
                        topicsContainer.addView(topicItemView);


                    }
                }
                MTextView topicView = (MTextView) LayoutInflater.from(getContext()).inflate(R.layout.item_topic,topicsContainer, false);
                topicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TitleRenderer2.this.getListener().publishTopic((TopTopicListResponse.Topic) null);
                    }
                });
                topicView.setText("+ 发布更多直说");
                // The cast holds because inflating with topicsContainer, a LinearLayout, as parent
                // gives LinearLayout.LayoutParams.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topicView.getLayoutParams();
                // The child count here counts only the topic rows added above. For example, with
                // two topics the count is 2 and the entry gets an 8-unit gap above it. With no
                // topics it sits flush at the top.
                if (topicsContainer.getChildCount() != 0) {
                    params.topMargin = Scale.dip2px(getContext(), 8.f);
                } else {
                    params.topMargin = 0;
                }
                // Asks for a new layout so the changed top margin is applied.
                topicView.requestLayout();
                topicsContainer.addView(topicView);
            }

        }
    }

}
