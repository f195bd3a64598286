/*
 * Binds one circle feed row: the like and comment controls, the author header, and click routing
 * for the whole row. The constructor attaches listeners once, and each listener reads getModel()
 * when clicked, so it acts on whichever item was bound last. bind fills the views from the item's
 * CircleFeed. The like toggle runs only after ConfirmAnonymousInfoActivity calls back, and the
 * comment and row clicks go to the CircleActionListener passed in at construction.
 */
package com.mitera.bradelia.module.company.circle.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.event.AnalyticsFactory;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.listener.CircleActionListener;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.item.CircleFeedItem;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

public class AbsCircleHolder<T extends CircleFeedItem> extends AbsHolder<T> {
    private final MTextView commentView;
    private final CircleActionListener callback;
    private final MTextView likeView;
    private final SimpleDraweeView headView;
    private final MTextView nameView;
    private final MTextView titleView;
    private final ImageView vipView;

    public AbsCircleHolder(View v, CircleActionListener callback1) {
        super(v);
        callback = callback1;
        commentView = v.findViewById(R.id.comment_tv);
        titleView = v.findViewById(R.id.page_title);
        nameView = v.findViewById(R.id.page_name);
        likeView = v.findViewById(R.id.like_tv);
        headView = v.findViewById(R.id.page_head);
        vipView = v.findViewById(R.id.vipIcon);
        // The cast needs a BaseActivity context; any exception, including a failed cast, is
        // caught, so the click then does nothing rather than crashing.
        likeView.setOnClickListener(v12 -> {
            Context context = likeView.getContext();
            try {
                ConfirmAnonymousInfoActivity.start((BaseActivity) context, () -> {
                    CirclePostHelper.toggleLike(likeView, getModel().feed);
                });
            } catch (Exception ignored) {
            }

        });
        // The comment icon and the row both call onDynamicClick with the same topic and identity;
        // the final flag, true here and false for the row, is the only difference between the two.
        commentView.setOnClickListener(v13 -> getCallback().onDynamicClick(getModel().feed.topicId, getModel().feed.identity, true));
        v.setOnClickListener(v1 -> getCallback().onDynamicClick(getModel().feed.topicId, getModel().feed.identity, false));
    }

    private CircleActionListener getCallback() {
        return callback;
    }

    @Override
    public void bind(T item) {
        super.bind(item);
        final CircleFeed feed = item.feed;
        int likeCount = feed.likeNum;
        int likeStatus = item.feed.likeStatus;
        CirclePostHelper.bindLikeView(likeView, likeStatus, likeCount);
        final UserInfoBean userInfo = item.feed.userInfo;
        // When userInfo is null, none of the header views below are updated in this bind.
        if (userInfo != null) {
            // Identity 0 shows the display name and a title built from expected job, experience
            // and salary; any other identity gets empty name and title.
            if (item.feed.identity == 0) {
                nameView.setText(CirclePostHelper.getDisplayName(feed));
                titleView.setText(StringUtils2.join("", userInfo.expectJob, userInfo.experience, userInfo.expectSalary));
            } else {
                titleView.setText(StringUtils2.join("", new String[0]));
                nameView.setText(StringUtils2.join("", new String[0]));
            }
            headView.setImageURI(userInfo.avatar);
            // Sends the analytics event on every head click, but openBossHome opens a page only
            // for boss feeds.
            headView.setOnClickListener(v -> {
                openBossHome(feed);
                AnalyticsFactory.create().setAction("com-card-click").put("", String.valueOf(userInfo.userId)).put("", String.valueOf(userInfo.identity)).send();
            });
            vipView.setVisibility(feed.userInfo.bossCert ? View.VISIBLE : View.GONE);
        }


        String commentText;
        int commentCount = feed.commentNum;
        // Zero or negative counts show no number, for example 0 gives "" and 12 gives "12".
        if (commentCount <= 0) {
            commentText = "";
        } else {
            commentText = String.valueOf(commentCount);
        }
        commentView.setText(commentText);
    }

    /**
     * Does nothing for non-boss feeds; otherwise opens the home page of feed.userInfo.userId with
     * fixed arguments true and 8.
     */
    private void openBossHome(CircleFeed feed) {
        if (feed.isBossFeed()) {
            BossHomeManager.openGeekHome(getContext(), feed.userInfo.userId, true, 8);
            AnalyticsFactory.create().setAction("com-post-boss-info").put("", String.valueOf(feed.topicId)).put("", String.valueOf(feed.userInfo.userId)).send();
        }
    }

}
