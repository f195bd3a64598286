/*
 * Holds one row of the hot-topic list and opens that topic's trend page when the row is clicked.
 * The adding button's text and click handling are bound by PostActivity's adapter.
 */
package com.mitera.bradelia.module.boss.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.TopicHotlistResponse;

class TopicHolder extends RecyclerView.ViewHolder {

    MTextView titleText, enterButton;

    final PostActivity postActivity;

    final List topics;

    public TopicHolder(PostActivity postActivity, View itemView, List topics) {
        super(itemView);
        this.postActivity = postActivity;
        this.topics = topics;
        // Reads the topic at click time through getAdapterPosition, using the same list the
        // adapter binds from, so the position matches the row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicHotlistResponse.Topic topic = (TopicHotlistResponse.Topic) topics.get(getAdapterPosition());
                TrendListActivity.start(postActivity, topic.topicId, topic.identity);
            }
        });
        titleText = itemView.findViewById(R.id.topicText);
        enterButton = itemView.findViewById(R.id.topicTextEnter);

    }
}
