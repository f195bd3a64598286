/*
 * Shows a paged list of feed records fetched with GetMyFeedListRequest, optionally narrowed to a
 * topic picked from a filter dialog. requestData and onRefresh both reset the cursor beginId to 0
 * and load the first page. That page's callback replaces the adapter data and fills the count and
 * rank header. onAutoLoad sends the last item's record id as beginId, and its callback appends the
 * results. The beginId, topicId and firstLoad fields are shared between the request builder and
 * the callbacks, and setUp must run first because it binds the views they use.
 */
package com.mitera.bradelia.get.helper;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.request.GetCollectTopicListResponse;
import com.mitera.bradelia.get.net.request.GetMyFeedListRequest;
import com.mitera.bradelia.get.net.request.GetMyFeedListResponse;
import com.mitera.bradelia.get.widget.TopicFilterDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;

import java.util.List;
import java.util.Locale;

public class GetMyFeedHelper extends BaseFeedHelper implements SwipeRefreshRecyclerView.OnPullRefreshListener {

    /**
     * True only for the initial load from requestData. Only then is the error view hidden at the
     * start and shown on failure; a failed pull-to-refresh just shows a toast.
     */
    private boolean firstLoad;

    /**
     * Paging cursor: 0 asks for the first page; otherwise it holds the record id of the last
     * loaded item.
     */
    private long beginId;
    /**
     * Null until a topic is picked, then sent with every later request, next pages included.
     */
    private String topicId;

    private MTextView tvSkillCount, tvSkillExceed, tvFilter;
    private TextView emptyTextView;
    private Group filterGroup, emptyTipsGroup;

    public GetMyFeedHelper(int sourceType, int mode) {
        super(mode, sourceType);
    }

    @Override
    public void setUp(TopicFeedHost host) {
        super.setUp(host);
        listView.setOnPullRefreshListener(this);
        tvSkillCount = findView(GetResources.IdRes.tv_skill_count);
        tvSkillExceed = findView(GetResources.IdRes.tv_skill_exceed);
        tvFilter = findView(GetResources.IdRes.tv_filter);
        emptyTextView = findView(GetResources.IdRes.emptyView);
        filterGroup = findView(GetResources.IdRes.g_filter);
        emptyTipsGroup = findView(GetResources.IdRes.g_empty_tips);

        // Each click builds a new dialog. Picking a topic updates the filter label and reloads
        // from the first page through onTopicPicked.
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicFilterDialog dialog = new TopicFilterDialog(host.get());
                dialog.setOnTopicClickListener(new TopicFilterDialog.OnTopicClickListener() {
                    @Override
                    public void onItemClickListener(GetCollectTopicListResponse.TopicListBean topic) {
                        tvFilter.setText(topic.getTopicName());
                        GetMyFeedHelper.this.onTopicPicked(topic);
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onToolbarCollapsed() {
        super.onToolbarCollapsed();
        toolbar.setTitle("我的 Get");
    }

    @Override
    protected void onToolbarExpanded() {
        super.onToolbarExpanded();
        toolbar.setTitle("");
    }

    private void onTopicPicked(GetCollectTopicListResponse.TopicListBean topic) {
        topicId = topic.getTopicId();
        // Goes through onRefresh rather than requestData, so a failed filtered load shows a toast
        // instead of the error view.
        onRefresh();
    }

    @Override
    protected void requestData() {
        refreshFeeds(true);
    }

    @Override
    public void onRefresh() {
        refreshFeeds(false);
    }

    private void refreshFeeds(boolean isFirstLoad) {
        firstLoad = isFirstLoad;
        beginId = 0L;
        sendRequest(firstPageCallback);
    }

    @Override
    public void onAutoLoad() {
        super.onAutoLoad();
        // The last adapter item's record id becomes the cursor for the next page. If no item comes
        // back, no request is sent.
        FeedItemModel item = LList.getElement(feedAdapter.getData(), feedAdapter.getItemCount() - 1);
        if (item != null) {
            beginId = item.getFeed().getGetRecordId();
            sendRequest(nextPageCallback);
        }
    }

    /**
     * Reads the beginId and topicId fields at call time, so callers must set beginId before
     * calling.
     */
    private void sendRequest(ApiRequestCallback<GetMyFeedListResponse> callback) {
        GetMyFeedListRequest request = new GetMyFeedListRequest(callback);
        request.beginId = beginId;
        request.topicId = topicId;
        request.sourceType = getSourceType();
        HttpLauncher.execute(request);
    }

    private ApiRequestCallback<GetMyFeedListResponse> firstPageCallback = new ApiRequestCallback<GetMyFeedListResponse>() {
        @Override
        public void onStart() {
            super.onStart();

            listView.setRefreshing(true);
            if (firstLoad)
                errorView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(RequestExtras<GetMyFeedListResponse> extras) {
            renderFirstPage(extras.value);
        }

        @Override
        public void onComplete() {
            listView.setRefreshing(false);
        }

        @Override
        public void onFailed(HttpError error) {
            ToastUtils.showText(error.getErrorReason());
            if (firstLoad) errorView.setVisibility(View.VISIBLE);
        }
    };

    private ApiRequestCallback<GetMyFeedListResponse> nextPageCallback = new ApiRequestCallback<GetMyFeedListResponse>() {
        @Override
        public void onSuccess(RequestExtras<GetMyFeedListResponse> extras) {
            appendNextPage(extras.value);
        }

        @Override
        public void onComplete() {
            listView.finishLoading();
        }

        @Override
        public void onFailed(HttpError error) {
            ToastUtils.showText(error.getErrorReason());
        }
    };

    private void renderFirstPage(GetMyFeedListResponse response) {
        tvSkillCount.setText(String.valueOf(response.getCollectCount()));
        // The rank is printed as an integer percentage, and %% emits a literal percent sign, so a
        // rank of 45 renders as 45%.
        tvSkillExceed.setText(String.format(Locale.getDefault(), "已超过 %d%% 的用户", response.getCollectRank()));

        List<GetFeed> feeds = response.getList();
        boolean isEmpty = LList.isEmpty(feeds);
        // An empty first page hides the list and shows the empty text instead.
        listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyTextView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        List<FeedItemModel> models = FeedItemModel.fromFeeds(feeds);
        feedAdapter.setData(models);

        // Passes this as the auto-load listener while the response reports more pages, and null
        // once it does not.
        listView.setOnAutoLoadingListener(response.isHasMore() ? this : null);
        listView.finishLoading();
    }

    private void appendNextPage(GetMyFeedListResponse response) {
        List<GetFeed> feeds = response.getList();
        // The list is hidden only when both this page and the adapter, counted before the append,
        // are empty. The empty text is left unchanged here.
        listView.setVisibility(LList.getCount(feeds) == 0 && feedAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);

        List<FeedItemModel> models = FeedItemModel.fromFeeds(feeds);
        feedAdapter.appendItems(models);

        listView.setOnAutoLoadingListener(response.isHasMore() ? this : null);
        listView.finishLoading();
    }

    /**
     * Has no body, so reported item changes leave the list untouched.
     */
    public void onItemChanged(String feedId, int status) {
    }
}
