/*
 * Drives a paged topic feed list and reports which items were seen. Each request is built by
 * loadFeed from intent extras and the current offset, pullType, sortType and tabType. A pull
 * refresh sets pullType to 0 and offset to 0 and uses refreshCallback, which drives the spinner
 * and the empty view. An auto-load sets pullType to 1 and uses loadMoreCallback. Both callbacks go
 * through handleFeedResponse, which advances the offset, fills the adapter and keeps auto-loading
 * on only while the server reports more pages. Exposed items send a topic exposure and, when the
 * feed has job info, a job exposure.
 */
package com.mitera.bradelia.get.helper;

import android.content.Intent;
import android.view.View;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.GetTopicTabViewModel;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.net.bean.ExposuredJobInfoBean;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.request.GetFeedListRequest;
import com.mitera.bradelia.get.net.request.GetFeedListResponse;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TopicFeedHelper2 extends BaseFeedHelper implements SwipeRefreshRecyclerView.OnPullRefreshListener {

    /**
     * -1 until a refresh or auto-load sets it. While it is -1, loadFeed leaves pullType off the
     * request and handleFeedResponse replaces the adapter data.
     */
    private int pullType = -1;
    private boolean fromSource;
    private GetTopicTabViewModel viewModel;
    private int tabType;
    private int sortType;

    private View emptyView;
    private String sourceText = "";
    /**
     * Taken from the last response; the value 1 makes isListMode return true.
     */
    private int superManagerFlag;
    /**
     * The number of items received since the last refresh, sent as the request offset.
     */
    private int offset;
    private boolean hasMore;
    private String lid = "";

    public TopicFeedHelper2(int source, int subSource) {
        super(source, subSource);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        emptyView = findView(GetResources.IdRes.fl_empty);
    }

    @Override
    public void bindHost(TopicFeedHost host) {
        super.bindHost(host);
        // An absent extra can replace the "" default with null; the exposure code maps that back
        // to "".
        setSourceText(intent().getStringExtra("key_source_text"));
        listView.setOnPullRefreshListener(this);
    }

    private void handleFeedResponse(GetFeedListResponse response) {
        // A null list discards the whole response, so the flags, offset and auto-load listener
        // stay as they were.
        if (response.getList() == null) {
            return;
        }
        superManagerFlag = response.superManager;
        hasMore = response.isHasMore();
        List<GetFeed> list = response.getList();
        lid = response.getLid();
        // For example, offset 20 plus a page of 10 items gives 30, and the next load starts at 30.
        if (LList.getCount(list) > 0) {
            offset += LList.getCount(list);
        }
        List<FeedItemModel> items = FeedItemModel.fromFeeds(list);
        // pullType 0 (refresh) and -1 (first load) replace the list; 1 (auto-load) appends to it.
        if (pullType == 0) {
            feedAdapter.setData(items);
        } else if (pullType == 1) {
            feedAdapter.appendItems(items);
        } else {
            feedAdapter.setData(items);
        }
        // auto loading stays on only while the server reports more pages
        listView.setOnAutoLoadingListener(hasMore ? this : null);
        listView.finishLoading();
    }

    public int getSortType() {
        return sortType;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    protected void requestData() {
        Intent intent = intent();
        // Reads the sort type again from the intent, default 1, which overwrites any value set
        // earlier through setSortType. pullType is not reset here, so the first load goes out with
        // -1 and offset 0.
        sortType = intent.getIntExtra("key_sort_type", 1);
        loadFeed(refreshCallback);
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
        // Changing the sort reloads at once from offset 0.
        onRefresh();
    }

    public void setViewModel(GetTopicTabViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    @Override
    protected boolean isListMode() {
        return superManagerFlag == 1;
    }

    public String getSourceText() {
        return sourceText;
    }

    private final ApiRequestCallback<GetFeedListResponse> refreshCallback = new ApiRequestCallback<GetFeedListResponse>() {
        @Override
        public void onStart() {
            super.onStart();
            listView.setRefreshing(true);
        }

        @Override
        public void onSuccess(RequestExtras<GetFeedListResponse> extra) {
            // A null or empty list shows the empty view; a null list is then dropped by
            // handleFeedResponse.
            if (LList.isEmpty(extra.value.getList())) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            handleFeedResponse(extra.value);
        }

        @Override
        public void onComplete() {
            listView.setRefreshing(false);
        }

        @Override
        public void onFailed(HttpError error) {
            // The empty view is shown even if the adapter still holds earlier items.
            ToastUtils.showText(error.getErrorReason());
            emptyView.setVisibility(View.VISIBLE);
        }
    };

    private String getTopicId() {
        return intent().getStringExtra("key_topic_id");
    }

    private String getSceneId() {
        return intent().getStringExtra("key_scene_id");
    }

    private void loadFeed(ApiRequestCallback<GetFeedListResponse> callback) {
        GetFeedListRequest request = new GetFeedListRequest(callback);
        request.offset = offset;
        if (pullType != -1) {
            request.pullType = pullType;
        }
        request.sceneId = getSceneId();
        request.topicId = getTopicId();
        request.sourceType = getSourceType();
        // Any sortType other than 1 sends the string "1"; sortType 1 leaves the request field at
        // its default.
        if (sortType != 1) {
            request.sortType = "1";
        }
        request.filterType = getTabType();
        HttpLauncher.execute(request);
    }

    private final ApiRequestCallback<GetFeedListResponse> loadMoreCallback = new ApiRequestCallback<GetFeedListResponse>() {
        @Override
        public void onSuccess(RequestExtras<GetFeedListResponse> extra) {
            handleFeedResponse(extra.value);
        }

        @Override
        public void onComplete() {
            // Runs after both success and failure, so the loading footer is always closed.
            listView.finishLoading();
        }

        @Override
        public void onFailed(HttpError error) {
            // The offset and pullType are not changed on failure, so the next auto-load asks for
            // the same offset again.
            ToastUtils.showText(error.getErrorReason());
        }
    };

    @Override
    public void onQuestionClick(GetFeed model) {
        try {
            // A null feed or one without question info does nothing. Any exception from navigation
            // or tracking is caught and logged.
            if (model == null || model.getQuestionInfo() == null) {
                return;
            }
            // Only content types 1 and 5 open the question link; other types are ignored.
            if (model.getContentType() == 5 || model.getContentType() == 1) {
                // The parameters are joined with "&" straight onto the end of linkUrl.
                String params = "&sourceSymbol=" + model.getSourceSymbol() + "&brandId=" + model.getBrandId();
                new ProtocolHandler(host.get(), model.getQuestionInfo().linkUrl + params).handle();
                String p = "topicfeed";
                if (!LText.isEmptyOrNull(p)) AnalyticsTracker.create().setAction("get-action-question-click").put("p", p).
                        put("p3", model.getContentId()).put("p4", model.getLid()).send();
            }
        } catch (Exception e) {
            L.d("QuestionQAHelper", e.getMessage());
        }
    }

    @Override
    public void onItemExposed(GetFeed feed) {
        super.onItemExposed(feed);
        if(feed==null){
            return;
        }
        // A feed with question info is reported as "answer"; any other feed is reported as
        // "content".
        String type=feed.getQuestionInfo()==null?"content":"answer";
        AnalyticsExposeUtils.KvData contentInfo = new AnalyticsExposeUtils.KvData();
        contentInfo.id = feed.getContentId();
        contentInfo.type = type;
        ConcurrentHashMap<String, Object> ext = new ConcurrentHashMap<>();
        // Missing topic id, lid and source text are each sent as "".
        ext.put("p", LText.isEmptyOrNull(feed.getTopicId()) ? "" : feed.getTopicId());
        // p3 is "1" when the helper was marked as opened from a source, otherwise "2".
        ext.put("p3", fromSource ? "1" : "2");
        ext.put("p4", LText.isEmptyOrNull(feed.getLid()) ? "" : feed.getLid());
        ext.put("p5", !LText.isEmptyOrNull(getSourceText()) ? getSourceText() : "");
        ext.put("p6", contentInfo);
        // tabType 1 maps to "content", 2 to "question", and any other value to "all".
        if (tabType == 1) {
            ext.put("p7", "content");
        } else if (tabType == 2) {
            ext.put("p7", "question");
        } else {
            ext.put("p7", "all");
        }
        // The reported value is the reverse of sortType: sortType 1 reports 2, and any other
        // sortType reports 1.
        if (getSortType() == 1) {
            ext.put("p8", 2);
        } else {
            ext.put("p8", 1);
        }

        AnalyticsExposeUtils.expose("get-feed-topic", feed.getContentId(), ext);

        // Runs after the topic exposure for every non-null exposed feed and returns early when the
        // feed has no job info.
        reportJobExposure(feed);
    }


    /**
     * 上报职位曝光
     */
    private void reportJobExposure(GetFeed exposedFeed) {
        ExposuredJobInfoBean model = exposedFeed.getExposuredJobInfo();
        if (model == null) {
            return;
        }
        String type=exposedFeed.getQuestionInfo()==null?"content":"answer";
        AnalyticsExposeUtils.KvData info = new AnalyticsExposeUtils.KvData();
        info.id = exposedFeed.getContentId();
        info.type = type;
        info.job = model.jobId;

        ConcurrentHashMap<String, Object> ext = new ConcurrentHashMap<>();
        ext.put("p", "topicfeed");
        ext.put("p2", info);
        // ConcurrentHashMap rejects null values, so a feed with a null lid reports an empty
        // string.
        ext.put("p4", LText.isEmptyOrNull(exposedFeed.getLid()) ? "" : exposedFeed.getLid());

        AnalyticsExposeUtils.expose("get-associate-job-expose", exposedFeed.getContentId(), ext);
    }


    @Override
    public void onRefresh() {
        // Clears the exposure record for "get-feed-topic" so reloaded items are reported again.
        // pullType and offset are reset before loadFeed reads them, so the request starts from the
        // first page.
        resetBlock();
        AnalyticsExposeUtils.resetExposure("get-feed-topic");
        pullType = 0;
        offset = 0;
        loadFeed(refreshCallback);
    }

    @Override
    public void onAutoLoad() {
        super.onAutoLoad();
        // Keeps the current offset, so the request continues after the items already received.
        pullType = 1;
        loadFeed(loadMoreCallback);
    }

    public void setFromSource(boolean fromSource) {
        this.fromSource = fromSource;
    }
}
