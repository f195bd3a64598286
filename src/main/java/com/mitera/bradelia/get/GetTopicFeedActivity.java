/*
 * Configures the inherited feed screen with a GetTopicFeedHelper, the topic layout and no
 * inherited title bar. It also wires the layout's own toolbar as the back control.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.GetTopicFeedHelper;

/**
 * 话题页（路由 /path_get_topic）：话题头部（名称、关注、分享）与话题下的内容流，由 GetTopicFeedHelper 加载
 */
public class GetTopicFeedActivity extends GetBaseActivity {

    @Override
    protected BaseFeedHelper createFeedHelper() {
        return new GetTopicFeedHelper() {
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Tapping the toolbar's navigation icon finishes the activity.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.get_activity_topic_feed;
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }
}
