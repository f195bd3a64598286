/*
 * Shows a question's title and topic above a paged list of its answers, driven by
 * AnswerFeedHelper, which the base page creates, sets up and loads. requestData sends the
 * question-info request and the first answer page together. Pull-to-refresh resets the offset and
 * reloads, and auto-load appends while the server reports more. After a refreshed page, if the
 * intent flags a new answer, the list scrolls once to the matching answer. The lid from the latest
 * answer page goes along when the answer composer is opened.
 */
package com.mitera.bradelia.get;

import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.request.GetAnswerFeedRequest;
import com.mitera.bradelia.get.net.request.GetAnswerFeedResponse;
import com.mitera.bradelia.get.net.request.GetQuestionInfoRequest;
import com.mitera.bradelia.get.net.request.GetQuestionInfoResponse;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import net.bradelia.base.ApiRequestCallback;

import java.util.List;

/**
 * 问题详情（路由 /path_answer）：问题的标题与话题，下面按 key_sort_type 分页列出回答；
 * 刚发布回答后打开（key_is_new_answer）时滚到那条回答（key_content_id）；“写回答”打开回答的发布页
 */
public class GetAnswerFeedActivity extends GetBaseActivity {

    /**
     * Set in createFeedHelper, so it is null until the base onCreate has run; onAnswerClick reads
     * its lid.
     */
    protected AnswerFeedHelper helper;

    @Override
    protected BaseFeedHelper createFeedHelper() {
        // 19 and 0 go to BaseFeedHelper as fromType and sourceType.
        helper = new AnswerFeedHelper(19, 0);
        return helper;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.get_activity_answer_feed;
    }

    @Override
    protected boolean isShowTitle() {
        // The page draws its own AppTitleView, so the base hides the support action bar.
        return false;
    }

    protected String getQuestionId() {
        return getIntent().getStringExtra("key_question_id");
    }

    /**
     * 底部的操作：写回答
     */
    protected void onAnswerClick() {
        // Post type 3 with the question id as content id; lid is whatever the last successful
        // answer page returned, and is null before any page has loaded.
        GetRouter.openPost(this, GetRouter.Post.obj().setPostType(3).setContentId(getQuestionId())
                .setLid(helper.lid));
    }

    public static class AnswerFeedHelper extends BaseFeedHelper implements SwipeRefreshRecyclerView.OnPullRefreshListener {

        /**
         * Count of answers received since the last refresh, sent as the next request's offset.
         */
        private int offset;
        private String lid;
        private String topicId;
        /**
         * Set by the first locateNewAnswer call that passes its checks, so later refreshes never
         * scroll again.
         */
        private boolean located;

        public AnswerFeedHelper(int fromType, int sourceType) {
            super(fromType, sourceType);
        }

        /**
         * The cast holds only while the helper is attached to a GetAnswerFeedActivity.
         */
        private GetAnswerFeedActivity page() {
            return (GetAnswerFeedActivity) activity();
        }

        @Override
        protected void initView(View rootView) {
            super.initView(rootView);
            AppTitleView titleView = findView(R.id.title_view);
            titleView.setTitle("问题详情");
            titleView.setBackClickListener();
            // The helper handles pull-to-refresh itself; auto-load is attached later, and only
            // when a page reports hasMore.
            listView.setOnPullRefreshListener(this);
            findView(R.id.tv_answer_feed_topic).setOnClickListener(v -> {
                // topicId stays null until the question info arrives, so taps before then do
                // nothing.
                if (!LText.empty(topicId)) {
                    GetRouter.openTopic(activity(), GetRouter.Get.obj().setTopicId(topicId));
                }
            });
            findView(R.id.tv_answer_feed_answer).setOnClickListener(v -> page().onAnswerClick());
        }

        @Override
        protected void requestData() {
            // The two requests run independently; the answer list does not wait for the question
            // info.
            loadQuestion();
            onRefresh();
        }

        private void loadQuestion() {
            GetQuestionInfoRequest request = new GetQuestionInfoRequest(new ApiRequestCallback<GetQuestionInfoResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetQuestionInfoResponse> extras) {
                    GetQuestionInfoResponse info = extras.value;
                    // Kept for the topic tap handler set up in initView.
                    topicId = info.topicId;
                    TextView topicView = findView(R.id.tv_answer_feed_topic);
                    // An empty topic name hides the topic line instead of showing a lone "#".
                    topicView.setText(LText.empty(info.topicName) ? "" : "#" + info.topicName);
                    topicView.setVisibility(LText.empty(info.topicName) ? View.GONE : View.VISIBLE);
                    ((TextView) findView(R.id.tv_answer_feed_question)).setText(info.questionTitle);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {
                    ToastUtils.showText(error.getErrorReason());
                }
            });
            request.questionId = page().getQuestionId();
            HttpLauncher.execute(request);
        }

        @Override
        public void onRefresh() {
            // Reset before the request, so a refresh always asks from offset 0.
            offset = 0;
            loadAnswers(true);
        }

        @Override
        public void onAutoLoad() {
            loadAnswers(false);
        }

        private void loadAnswers(final boolean refresh) {
            GetAnswerFeedRequest request = new GetAnswerFeedRequest(new ApiRequestCallback<GetAnswerFeedResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetAnswerFeedResponse> extras) {
                    GetAnswerFeedResponse response = extras.value;
                    // Overwritten by every page, so the answer composer gets the newest value.
                    lid = response.lid;
                    // Advances by the items actually returned; pages of 10 and then 7 answers give
                    // offsets 10 and 17.
                    offset += LList.getCount(response.list);
                    List<FeedItemModel> items = FeedItemModel.fromFeeds(response.list);
                    // A refresh replaces the list and then tries to locate the new answer; an
                    // auto-load only appends.
                    if (refresh) {
                        feedAdapter.setData(items);
                        locateNewAnswer();
                    } else {
                        feedAdapter.appendItems(items);
                    }
                    // Passing null detaches auto-load once the server reports no more answers.
                    listView.setOnAutoLoadingListener(response.hasMore ? AnswerFeedHelper.this : null);
                }

                @Override
                public void onComplete() {
                    // Both spinners are stopped here, whichever kind of load ran.
                    listView.finishRefresh();
                    listView.finishLoading();
                }

                @Override
                public void onFailed(HttpError error) {
                    ToastUtils.showText(error.getErrorReason());
                }
            });
            request.questionId = page().getQuestionId();
            // Taken when the request is built, from the offset left by the pages received so far.
            request.offset = offset;
            // The sort type is read from the intent on every request, default 0.
            request.sortType = intent().getIntExtra("key_sort_type", 0);
            HttpLauncher.execute(request);
        }

        /**
         * 发布回答后进入时，第一次加载完滚到刚发布的那条
         */
        private void locateNewAnswer() {
            String contentId = intent().getStringExtra("key_content_id");
            // Returns when a locate was already tried, when the page was not opened after posting,
            // or when no content id was passed.
            if (located || !intent().getBooleanExtra("key_is_new_answer", false) || LText.empty(contentId)) {
                return;
            }
            // Marked before searching, so an answer missing from the first page is not searched
            // for again on later refreshes.
            located = true;
            List<FeedItemModel> items = feedAdapter.getData();
            for (int i = 0; i < items.size(); i++) {
                GetFeed feed = items.get(i).getFeed();
                if (feed != null && LText.equal(contentId, feed.getContentId())) {
                    // Offset 0 puts the matching answer at the top; if the posted answer is item 4
                    // of the first page, item 4 becomes the first visible row.
                    listView.getLayoutManager().scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }
}
