/*
 * Binds one row of a question-style circle list, where the feed type decides both click routing
 * and which count the comment control shows. Type 1 is treated as a question and goes to
 * onQuestionClick; type 2 goes to onDynamicClick like a regular post; other types ignore row and
 * comment clicks. Listeners are set once in the constructor and read getModel() when clicked, so
 * they follow the most recently bound item. The like control is gated by
 * ConfirmAnonymousInfoActivity before CirclePostHelper toggles the like.
 */
package com.mitera.bradelia.module.company.circle.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.listener.CircleActionListener;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.item.CircleQuestionItem;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

public class AbsCircleQuestionHold<T extends CircleQuestionItem> extends AbsHolder<T> {

    private final SimpleDraweeView headView;
    private final TextView nameView;
    private final TextView titleView;
    private final MTextView commentView;
    private final MTextView likeView;
    private final ImageView vipView;
    private final CircleActionListener callback;

    public AbsCircleQuestionHold(View v, CircleActionListener callback1) {
        super(v);
        callback = callback1;
        headView = v.findViewById(R.id.page_head);
        vipView = v.findViewById(R.id.vipIcon);
        nameView = v.findViewById(R.id.page_name);
        titleView = v.findViewById(R.id.page_title);
        likeView = v.findViewById(R.id.like_tv);
        commentView = v.findViewById(R.id.comment_tv);
        initListeners();
    }

    /**
     * Must run after the view fields are assigned in the constructor, since it attaches listeners
     * to likeView, commentView and itemView.
     */
    private void initListeners() {

        likeView.setOnClickListener(view -> {
            Context context = likeView.getContext();
            try {
                // Failures, including a context that is not a BaseActivity, are caught and
                // ignored, so the tap is silently dropped.
                ConfirmAnonymousInfoActivity.start((BaseActivity) context, () -> CirclePostHelper.toggleLike(likeView, getModel().feed));
            } catch (Exception ignored) {
            }
        });
        // For type 2 the comment tap passes true to onDynamicClick, while the row tap below passes
        // false; for type 1 both taps open the question.
        commentView.setOnClickListener(v -> {
            if (getModel().feed.type == 2) {
                getCallback().onDynamicClick(getModel().feed.topicId, getModel().feed.identity, true);
            } else if (getModel().feed.type == 1) {
                getCallback().onQuestionClick(getModel().feed.topicId);
            }


        });
        itemView.setOnClickListener(v -> {
            if (getModel().feed.type == 2) {
                getCallback().onDynamicClick(getModel().feed.topicId, getModel().feed.identity, false);
            } else if (getModel().feed.type == 1) {
                getCallback().onQuestionClick(getModel().feed.topicId);
            }
        });
    }

    @Override
    public void bind(T circleQuestionItem) {
        super.bind(circleQuestionItem);
        final CircleFeed feed = circleQuestionItem.feed;

        int likeStatus = feed.likeStatus;
        int likeCount = feed.likeNum;
        CirclePostHelper.bindLikeView(likeView, likeStatus, likeCount);
        final UserInfoBean userInfo = circleQuestionItem.feed.userInfo;
        // With no userInfo the header views are not touched during this bind.
        if (userInfo != null) {
            // Only identity 0 shows a name and the job, experience and salary title; other
            // identities get empty text.
            if (circleQuestionItem.feed.identity == 0) {
                nameView.setText(CirclePostHelper.getDisplayName(feed));
                titleView.setText(StringUtils2.join("", userInfo.expectJob, userInfo.experience, userInfo.expectSalary));
            } else {
                titleView.setText(StringUtils2.join("", new String[0]));
                nameView.setText(StringUtils2.join("", new String[0]));
            }
            headView.setImageURI(userInfo.avatar);
            headView.setOnClickListener(v -> openBossHome(feed));
            vipView.setVisibility(feed.userInfo.bossCert ? View.VISIBLE : View.GONE);
        }
        // Questions (type 1) show their answer count and every other type shows its comment count;
        // the flag tells bindCommentView which kind of count it is drawing.
        boolean isAnswer = feed.type == 1;
        int cnt = isAnswer ? feed.answerNum : feed.commentNum;
        CirclePostHelper.bindCommentView(commentView, cnt, isAnswer);
    }


    /**
     * Opens the author's home only for boss feeds and, unlike the feed holder, sends no analytics
     * event.
     */
    private void openBossHome(CircleFeed feed) {
        if (feed.isBossFeed()) {
            BossHomeManager.openGeekHome(getContext(), feed.userInfo.userId, true, 8);
        }
    }


    private CircleActionListener getCallback() {
        return callback;
    }


}
