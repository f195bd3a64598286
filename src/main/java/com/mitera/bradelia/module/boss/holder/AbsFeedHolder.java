/*
 * Binds a feed item into a list row (topic tag, text, post time, like and comment counts) and
 * handles taps on it. Taps on the topic, the comment count and the row itself are forwarded to the
 * TrendActionListener with ids and the feed's identity. A like is sent to the server and applied
 * locally at once. The more button opens a bottom sheet that offers delete for the user's own feed
 * and report otherwise; a confirmed delete issues a request and, on success, hands the model back
 * to the listener. Every handler reads the model through getModel, so it acts on whatever item was
 * last bound.
 */
package com.mitera.bradelia.module.boss.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.boss.activity.ReportFeedActivity;
import com.mitera.bradelia.module.boss.geekhome.GeekHomeInitManager;
import com.mitera.bradelia.module.boss.entity.TrendItemModel;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.boss.render.TrendActionListener;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.BottomViewDialog;
import com.zalsara.lbase.util.LDate;
import com.lordera.http.RequestExtras;
import com.lordera.http.HttpLauncher;
import com.lordera.http.error.HttpError;

import java.util.Locale;

import net.bradelia.api.DeleteTrendRequest;
import net.bradelia.api.LikeTrendRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class AbsFeedHolder<T extends TrendItemModel> extends AbsHolder<T> {
    /**
     * Bottom sheet currently shown for this row, or null; it is replaced each time the menu opens.
     */
    private BottomViewDialog moreDialog;
    private final MTextView titleView;
    private final MTextView topicView;
    private final MTextView timeView;
    private final MTextView likeView;
    private final MTextView commentView;
    /**
     * Receives every navigation and list-change action raised by this row.
     */
    private final TrendActionListener renderer;

    public AbsFeedHolder(View itemView, TrendActionListener renderer) {
        super(itemView);
        this.renderer = renderer;
        topicView = itemView.findViewById(R.id.topic_tv);
        titleView = itemView.findViewById(R.id.title_tv);
        timeView = itemView.findViewById(R.id.post_time);
        ImageView moreButton = itemView.findViewById(R.id.moreButton);
        likeView = itemView.findViewById(R.id.like_tv);
        commentView = itemView.findViewById(R.id.comment_tv);
        likeView.setOnClickListener(new View.OnClickListener() {
            private void loadMore() {
                getRenderer().onLoadMore2();
            }

            private static void likeFeed(AbsFeedHolder holder) {
                holder.toggleLike();
            }

            @Override
            public void onClick(View v) {
                // The like is routed through ensureGeekHomeInit, which receives the toggle action,
                // a fallback that calls the renderer's onLoadMore2, and the argument 1 as is.
                GeekHomeInitManager.ensureGeekHomeInit(() -> {
                    likeFeed(AbsFeedHolder.this);
                }, () -> {
                    loadMore();
                }, 1);
            }
        });
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A flag of true marks a tap on the comment count; the plain row tap below passes
                // false for the same feed.
                getRenderer().onFeedActionWithFlag(getModel().feed.getFeedId(), getModel().feed.getIndentity(), true);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(getModel());
            }
        });
        topicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Topic taps pass the topic id, not the feed id.
                getRenderer().onFeedAction(getModel().feed.getTopicId(), getModel().feed.getIndentity());
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRenderer().onFeedActionWithFlag(getModel().feed.getFeedId(), getModel().feed.getIndentity(), false);
            }
        });
    }

    /**
     * The request goes out before the local flag flips, so it carries the state from before the
     * tap. With isLike 1 and 5 likes, likeType 1 is sent, then the feed becomes 0 with 4 likes.
     * With isLike 0 and a count of -2, the count is clamped to 0 and the feed becomes 1 with 1
     * like.
     */
    private void toggleLike() {
        sendLike(getModel());
        boolean isLike = !(getModel().feed.getIsLike() == 1);
        getModel().feed.setIsLike(isLike ? 1 : 0);
        int likeCount = getModel().feed.getLikeCount();
        if (likeCount < 0) likeCount = 0;
        getModel().feed.setLikeCount(isLike ? likeCount + 1 : (likeCount > 0 ? likeCount - 1 : 0));
        // Here the count is shown with String.valueOf rather than StringUtils2.formatCount as in
        // bind; a count of zero falls back to the "赞" label.
        likeView.setText(getModel().feed.getLikeCount() > 0 ? String.valueOf(getModel().feed.getLikeCount()) : "赞");
        likeView.setCompoundDrawablesWithIntrinsicBounds(isLike ? R.mipmap.like_valid : R.mipmap.like_invalid, 0, 0, 0);
    }

    private void showMoreMenu(final TrendItemModel model) {
        // Any earlier sheet is dismissed first, so only one is open at a time.
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog = null;
        }
        final View morView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_view_more, null);
        morView.findViewById(R.id.cancel_tv).setOnClickListener(this::onCancelMore);
        // The same delete_tv view becomes either a delete or a report action, depending on
        // ownership.
        if (isOwner(model.feed.getUserInfo())) {
            ((MTextView) morView.findViewById(R.id.delete_tv)).setText("删除");
            morView.findViewById(R.id.delete_tv).setOnClickListener(this::confirmDelete);
        } else {
            ((MTextView) morView.findViewById(R.id.delete_tv)).setText("举报");
            morView.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                    ReportFeedActivity.start(getContext(), model.feed.getFeedId(), model.feed.getIndentity());
                }
            });
        }
        moreDialog = new BottomViewDialog(getContext(), R.style.BottomViewTheme_Defalut, morView);
        moreDialog.setAnimation(R.style.BottomToTopAnim);
        moreDialog.show(true);
    }

    private void onCancelMore(View view) {
        moreDialog.dismiss();
    }

    private void confirmDelete(View view) {
        moreDialog.dismiss();
        // The holder's Context is cast to Activity for the dialog builder, so it must be one.
        new DialogUtils
                .DialogBuilder((Activity) getContext()).setDoubleButton()
                .setTitle("确定删除吗？")
                .setPositiveAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getModel() is read when OK is pressed, so the delete targets whichever
                        // model is bound at that moment.
                        deleteFeed(getModel());
                    }
                })
                .setNegativeAction("取消").build().show();
    }

    private boolean isOwner(Feed.UserInfoBean userInfo) {
        // Ownership needs both the role to equal the poster's identity and the uid to equal the
        // poster's user id; null user info counts as not the owner, so report is offered.
        return userInfo != null && UserManager.getUserRole().get() == userInfo.getIdentity() && UserManager.getUid() == userInfo.getUserId();
    }

    private void deleteFeed(final ListItemModel model) {
        // onStart and onComplete cast the Context to BaseActivity to show and hide the progress
        // dialog. On success the listener gets the model to remove it; on failure the error reason
        // is passed to T.ss.
        DeleteTrendRequest request = new DeleteTrendRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) getContext()).showProgressDialog("删除动态中…", false);
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> t) {
                getRenderer().onItemAction(model);
            }

            @Override
            public void onComplete() {
                ((BaseActivity) getContext()).dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                com.zalsara.lbase.widget.T.ss(error.getErrorReason());
            }
        });
        // The model is cast back to TrendItemModel to read the feed id.
        request.feedId = ((TrendItemModel) model).feed.getFeedId();
        HttpLauncher.execute(request);
    }

    private TrendActionListener getRenderer() {
        return renderer;
    }

    @Override
    public void bind(final T model) {
        // super.bind stores the model so that getModel() below returns it.
        super.bind(model);
        Feed feed = model.feed;
        String topic = feed.getTopicName();
        // An empty or null topic hides the tag entirely.
        if (TextUtils.isEmpty(topic)) {
            topicView.setVisibility(View.GONE);
        } else {
            topicView.setVisibility(View.VISIBLE);
            topicView.setText(String.format(Locale.getDefault(), "#%s#", topic));
        }
        // Identity 1 gets the orange topic background and a hidden post time; any other identity
        // gets green with the time shown.
        if (getModel().feed.getIndentity() == 1) {
            topicView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_orange_button_clickable));
        } else {
            topicView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_green_button_nor));
        }
        // View.GONE is handed to MTextView.setText as its second argument, as is.
        titleView.setText(feed.getFeedDesc(), View.GONE);
        timeView.setText(LDate.getTimeAgo3(feed.getAddTime()));
        timeView.setVisibility(feed.getIndentity() == 1 ? View.GONE : View.VISIBLE);
        int count = feed.getLikeCount();
        // A count of zero or below shows the "赞" label instead of a number.
        likeView.setText(count <= 0 ? "赞" : StringUtils2.formatCount(count));
        likeView.setCompoundDrawablesWithIntrinsicBounds(model.feed.getIsLike() == 1 ? R.mipmap.like_valid : R.mipmap.like_invalid, 0, 0, 0);

        count = feed.getCommentCount();
        // A comment count of zero or below likewise shows the "评论" label.
        commentView.setText(count <= 0 ? "评论" : StringUtils2.formatCount(count));
    }

    private void sendLike(TrendItemModel model) {
        // Every callback is empty, so the local change made in toggleLike stays whether or not the
        // request succeeds.
        LikeTrendRequest request = new LikeTrendRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> t) {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        }, model.feed.getIndentity());
        request.feedId = model.feed.getFeedId();
        // likeType is the isLike value from before toggleLike flips it.
        request.likeType = model.feed.getIsLike();
        HttpLauncher.execute(request);
    }
}
