/*
 * Shows one dynamic post and its comments in a single list. Page 1 puts the post's feed row first
 * and comments after it, and later pages append comments only. The activity only creates the
 * nested helper, passing the source symbol from the intent. The helper keeps the post info for the
 * like button, the menu and new comments, and removes a comment row when a delete broadcast
 * carries its id. Pull-to-refresh, the first load and a successful new comment all restart from
 * page 1.
 */
package com.mitera.bradelia.get.geekhomepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.adapter.ItemBinder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.get.GetBaseActivity;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.net.bean.GetDComment;
import com.mitera.bradelia.get.net.bean.GetDynamicFeedInfo;
import com.mitera.bradelia.get.net.request.GetDynamicContentRequest;
import com.mitera.bradelia.get.net.request.GetDynamicContentResponse;
import com.mitera.bradelia.get.net.request.GetDynamicReplayRequest;
import com.mitera.bradelia.get.net.request.GetDynamicReplayResponse;
import com.mitera.bradelia.get.text.FeedActions;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.zalsara.lbase.util.LText;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情（路由 /path/dynamic_content）：动态本身由信息流的 renderer 画出，下面分页列出评论；
 * 底部点赞（FeedActions.toggleLike）与写评论（GetDynamicReplayRequest）；key_show_comment 时载入后停在评论处
 */
public class GetDynamicDetailActivity extends GetBaseActivity {

    @Override
    protected BaseFeedHelper createFeedHelper() {
        // fromType is fixed at 0. The source symbol defaults to 0 when the extra is missing and is
        // later sent with each new comment.
        return new DynamicDetailHelper(0, getIntent().getIntExtra("key_source_symbol", 0));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.get_activity_dynamic_detail;
    }

    /**
     * The title bar is the layout's own AppTitleView, configured in the helper's initView.
     */
    @Override
    protected boolean isShowTitle() {
        return false;
    }

    /**
     * Holds the paging state. page is the page number of the latest request: refresh resets it to
     * 1 and auto-load bumps it. feedInfo is replaced only by page-1 responses.
     */
    static class DynamicDetailHelper extends BaseFeedHelper implements SwipeRefreshRecyclerView.OnPullRefreshListener {

        private GetDynamicFeedInfo feedInfo;
        private EditText commentInput;
        private MTextView likeView;
        private int page = 1;
        /**
         * Guards showCommentOnce so later refreshes do not jump back to the comments.
         */
        private boolean commentShown;

        /**
         * Removes the first CommentModel whose id matches the broadcast string and then stops. The
         * post row is skipped by the type check, and with no match the list is left unchanged.
         */
        private final BroadcastReceiver commentDeleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String commentId = intent.getStringExtra(AppConstants.DATA_STRING);
                List<FeedItemModel> items = feedAdapter.getData();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof CommentModel
                            && LText.equal(commentId, ((CommentModel) items.get(i)).comment.getCommentId())) {
                        removeItem(i);
                        return;
                    }
                }
            }
        };

        DynamicDetailHelper(int fromType, int sourceType) {
            super(fromType, sourceType);
        }

        @Override
        protected void initView(View rootView) {
            super.initView(rootView);
            // Registered before any data arrives so comment rows have a binder when the first page
            // is set.
            feedAdapter.addRenderer(new CommentBinder());
            listView.setOnPullRefreshListener(this);
            AppTitleView titleView = findView(R.id.title_view);
            titleView.setTitle("动态详情");
            titleView.setBackClickListener();
            // The menu gets feedInfo, which is null until the first page has loaded.
            titleView.setActionButton("更多", v -> FeedActions.showFeedMenu(activity(), feedInfo, null));
            commentInput = findView(R.id.et_dynamic_comment);
            likeView = findView(R.id.tv_dynamic_like);
            likeView.setOnClickListener(v -> {
                // Taps are ignored until page 1 has delivered feedInfo.
                if (feedInfo != null) {
                    FeedActions.toggleLike(feedInfo, likeView);
                }
            });
            findView(R.id.tv_dynamic_send).setOnClickListener(v -> sendComment());
            // Paired with the unregister in onDestroy.
            BroadcastUtils.registerReceiver(activity(), commentDeleteReceiver, "QUESTION_DETAIL_COMMENT_DEL");
        }

        private String getContentId() {
            return intent().getStringExtra("key_content_id");
        }

        @Override
        protected void requestData() {
            // The first load takes the same page-1 path as pull-to-refresh.
            onRefresh();
        }

        @Override
        public void onRefresh() {
            page = 1;
            loadContent();
        }

        @Override
        public void onAutoLoad() {
            // page is advanced before the request. onFailed steps it back, so the next auto-load
            // asks for the same page again.
            page++;
            loadContent();
        }

        private void loadContent() {
            // Captures the page this request is for, because page can change through a refresh or
            // another auto-load before the callback runs.
            final int requestPage = page;
            GetDynamicContentRequest request = new GetDynamicContentRequest(new ApiRequestCallback<GetDynamicContentResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetDynamicContentResponse> extras) {
                    GetDynamicContentResponse response = extras.value;
                    // Page 1 replaces the whole list with the post row followed by the first
                    // comments. For example, a post with 10 comments gives 11 rows.
                    if (requestPage == 1) {
                        feedInfo = response.feedInfo;
                        List<FeedItemModel> items = new ArrayList<>();
                        FeedItemModel model = FeedItemModel.fromFeed(feedInfo);
                        // fromFeed may return null. The list then holds only comments, and the
                        // scroll to position 1 lands on the second comment.
                        if (model != null) {
                            items.add(model);
                        }
                        items.addAll(CommentModel.of(response.commentList));
                        feedAdapter.setData(items);
                        bindLike();
                        showCommentOnce();
                    } else {
                        feedAdapter.appendItems(CommentModel.of(response.commentList));
                    }
                    // The helper stays attached as the auto-load listener only while the response
                    // reports more pages. Otherwise the listener is set to null.
                    listView.setOnAutoLoadingListener(response.hasMore ? DynamicDetailHelper.this : null);
                }

                @Override
                public void onComplete() {
                    // Ends the pull-to-refresh indicator.
                    listView.finishRefresh();
                }

                @Override
                public void onFailed(HttpError error) {
                    // Rolls back only a failed later page that is still the latest request. For
                    // example, if page 3 fails while page is 3, page goes back to 2. If a refresh
                    // has already reset page to 1, it is left alone. A page-1 failure keeps the
                    // current list.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                    ToastUtils.showText(error.getErrorReason());
                }
            });
            request.contentId = getContentId();
            request.page = requestPage;
            HttpLauncher.execute(request);
        }

        private void bindLike() {
            if (feedInfo == null) {
                return;
            }
            // A zero or negative count shows the text label instead of a number. For example, 0
            // shows the label and 12 shows "12".
            likeView.setText(feedInfo.getLikeCount() <= 0 ? "赞" : String.valueOf(feedInfo.getLikeCount()));
            // Only liked == 1 picks the selected icon; any other value shows the normal one, drawn
            // at the left.
            likeView.setCompoundDrawablesWithIntrinsicBounds(feedInfo.getLiked() == 1 ?
                    R.drawable.icon_like_sel : R.drawable.icon_like_nor, 0, 0, 0);
        }

        /**
         * 从“看评论”进入时第一次载入后滚到评论并打开输入框
         */
        private void showCommentOnce() {
            // Runs at most once per helper, and only when the intent asked for it.
            if (commentShown || !intent().getBooleanExtra("key_show_comment", false)) {
                return;
            }
            commentShown = true;
            // Position 1 is the first comment when the post row sits at 0.
            listView.getLayoutManager().scrollToPositionWithOffset(1, 0);
            commentInput.requestFocus();
        }

        private void sendComment() {
            // Trimmed, so input made only of spaces is rejected.
            final String content = commentInput.getText().toString().trim();
            if (LText.empty(content)) {
                ToastUtils.showText("请输入评论内容");
                return;
            }
            GetDynamicReplayRequest request = new GetDynamicReplayRequest(new ApiRequestCallback<GetDynamicReplayResponse>() {
                @Override
                public void onStart() {
                    activity().showProgressDialog();
                }

                @Override
                public void onSuccess(RequestExtras<GetDynamicReplayResponse> extras) {
                    // On success the input is cleared and the list reloads from page 1, instead of
                    // the comment being inserted locally.
                    commentInput.setText("");
                    ActivityUtils.hideSoftInput(activity());
                    onRefresh();
                }

                @Override
                public void onComplete() {
                    activity().dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError error) {
                    ToastUtils.showText(error.getErrorReason());
                }
            });
            request.content = content;
            request.contentId = getContentId();
            request.isReal = "1";
            // An empty string is sent when the post has not loaded yet.
            request.lid = feedInfo == null ? "" : feedInfo.getLid();
            // The source type from the intent is sent as a decimal string, for example 0 becomes
            // "0".
            request.sourceSymbol = String.valueOf(getSourceType());
            HttpLauncher.execute(request);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Matches the register call in initView.
            BroadcastUtils.unregisterReceiver(activity(), commentDeleteReceiver);
        }

        /**
         * 评论：头像、昵称与内容；点一条弹出删除（自己的）或反馈
         */
        class CommentBinder extends ItemBinder<CommentModel, RecyclerView.ViewHolder> {

            /**
             * An inner class, so it can reach the helper's activity() for inflating and for the
             * menu.
             */
            CommentBinder() {
                super(activity());
            }

            @Override
            public boolean canBind(ListItemModel model) {
                return model instanceof CommentModel;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                return new RecyclerView.ViewHolder(inflate(R.layout.get_item_dynamic_comment, parent, false)) {
                };
            }

            @Override
            public void bindItem(CommentModel model, RecyclerView.ViewHolder holder) {
                final GetDComment comment = model.comment;
                View view = holder.itemView;
                // Avatar and nickname come from the poster info and are set only when that info is
                // present.
                if (comment.getPostUserInfo() != null) {
                    ((SimpleDraweeView) view.findViewById(R.id.sdv_dynamic_comment_avatar)).setImageURI(comment.getPostUserInfo().avatar);
                    ((TextView) view.findViewById(R.id.tv_dynamic_comment_name)).setText(comment.getPostUserInfo().nickname);
                }
                ((TextView) view.findViewById(R.id.tv_dynamic_comment_content)).setText(comment.getContent());
                // The listener captures this row's comment, so rebinding a recycled holder swaps
                // in the new one.
                view.setOnClickListener(v -> FeedActions.showCommentMenu(activity(), comment, null));
            }
        }
    }

    /**
     * Wraps one comment as a FeedItemModel so comments share one adapter list with the post. The
     * binder and the delete receiver tell the two kinds of row apart with instanceof CommentModel.
     */
    static class CommentModel extends FeedItemModel {
        final GetDComment comment;

        CommentModel(GetDComment comment) {
            this.comment = comment;
        }

        /**
         * Keeps the server order. Null input gives an empty list, so a page without comments
         * appends nothing.
         */
        static List<FeedItemModel> of(List<GetDComment> comments) {
            List<FeedItemModel> models = new ArrayList<>();
            if (comments != null) {
                for (GetDComment comment : comments) {
                    models.add(new CommentModel(comment));
                }
            }
            return models;
        }
    }
}
