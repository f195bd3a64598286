/*
 * Drives one scrolling feed screen: it fetches pages of feed items from the server, binds them
 * into the inherited adapter and list view, and reports which items the user saw. A refresh or
 * first load replaces the list and can add a top card and operation cards at positions the server
 * picks. Scrolling to the end appends further pages. The fields offset, pullType and hasTopCard
 * are shared by every request path: pullType must be set before requestFeedList, because
 * bindFeedList reads it only when the response arrives. Voting, closing the top card, a returned
 * activity result and a vote broadcast all edit or reload the head of the list.
 */
package com.mitera.bradelia.get.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.CommonDecoration;
import com.mitera.bradelia.get.adapter.model.ActivityFeedModel;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.adapter.model.MultiImageModel;
import com.mitera.bradelia.get.adapter.model.OperationModel;
import com.mitera.bradelia.get.adapter.model.TextFeedModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.ExposuredJobInfoBean;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.MultiImgOperationList;
import com.mitera.bradelia.get.net.bean.OperationInfo;
import com.mitera.bradelia.get.net.bean.TodayHotBean;
import com.mitera.bradelia.get.net.bean.VoteBean;
import com.mitera.bradelia.get.net.bean.VoteOptionBean;
import com.mitera.bradelia.get.net.request.GetCloseTopCardRequest;
import com.mitera.bradelia.get.net.request.GetFeedListRequest;
import com.mitera.bradelia.get.net.request.GetFeedListResponse;
import com.mitera.bradelia.get.net.request.GetVoteRequest;
import com.mitera.bradelia.get.net.request.GetVoteResponse;
import com.mitera.bradelia.get.text.StatusBarUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class GetFeedFragment extends BaseFeedHelper implements SwipeRefreshRecyclerView.OnPullRefreshListener {
    /**
     * Running count of feed items received since the last reset, sent as the next request's paging
     * offset. For example, a first page of 20 leaves 20, and a following page of 15 leaves 35;
     * requestData, onRefresh and refreshAfterVote set it back to 0.
     */
    private int offset;
    /**
     * Lid of the first feed in the most recently bound page, overwritten by load-more pages too;
     * sent with the top-card exposure event and the return event in onDestroy.
     */
    private String lastLid;
    /**
     * Shown by feedListCallback on failure and hidden again when a new first-page request starts;
     * load-more failures never show it.
     */
    private FrameLayout errorLayout;
    private String sourceText;
    private int pullType = 0;  //0--刷新列表,1--加载更多
    /**
     * True while adapter position 0 holds the server's top card, so new feeds are inserted at
     * position 1 instead of 0.
     */
    private boolean hasTopCard = false;

    /**
     * Reloads the first page when another screen broadcasts that a vote changed; intents with a
     * different action or an empty question id are ignored.
     */
    private BroadcastReceiver voteRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if ("ACTION_REFRESH_VOTE".equals(intent.getAction())) {
                String questionId = intent.getStringExtra(AppConstants.DATA_STRING);
                if (LText.isEmptyOrNull(questionId)) {
                    return;
                }
                refreshAfterVote(questionId);
            }
        }
    };

    public GetFeedFragment(int fromType, int sourceType) {
        super(fromType, sourceType);
    }

    /**
     * Puts a feed returned from another screen at the head of the list, below the top card when
     * there is one. With a top card, the new item goes to position 1 and the list scrolls there;
     * without one it goes to 0. The adapter is changed before the wrapper is notified, so the view
     * and the data stay in step.
     */
    private void insertFeedAtTop(GetFeed getFeed) {
        if (getFeed != null) {
            feedAdapter.add(hasTopCard ? 1 : 0, new TextFeedModel(getFeed));
            listView.getAdapterWrapper().notifyItemInserted(hasTopCard ? 1 : 0);
            listView.getRecyclerView().smoothScrollToPosition(hasTopCard ? 1 : 0);
        }
    }

    /**
     * Set from the superManager field of each first-page or vote-refresh response; isListMode
     * reports true only for the value 1.
     */
    private int listMode = 0;

    private void setListMode(int listMode) {
        this.listMode = listMode;
    }

    /**
     * Applies the status bar color and reads the source text from the launching intent;
     * reportFeedExposure later sends that text as p5.
     */
    @Override
    public void bindHost(TopicFeedHost host) {
        super.bindHost(host);
        StatusBarUtils.setStatusBarStyle(activity().getWindow(), Color.parseColor("#37C2BC"), false);
        setSourceText(intent().getStringExtra("key_source_text"));
    }

    /**
     * Wires the toolbar, the retry and my-get buttons, and the pull-refresh listener, then
     * registers for vote broadcasts.
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        errorLayout = (FrameLayout) findView(R.id.fl_error);
        MTextView retryText = (MTextView) findView(R.id.tv_retry);
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        activity().setSupportActionBar(toolbar);
        toolbar.setTitle("Get 一下，知道更多");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_white);

        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry runs the full first-page load again, including the progress dialog and the
                // offset reset.
                requestData();
            }
        });

        listView.setOnPullRefreshListener(this);
        // The list stays invisible until feedListCallback.onComplete, so an empty list is not
        // flashed before the first response.
        listView.getRecyclerView().setVisibility(View.INVISIBLE);
        listView.getRecyclerView().setPadding(0, Scale.dip2px(activity(), 16.0F), 0, 0);
        // This registration is undone in onDestroy; both use the activity from the host.
        BroadcastUtils.registerReceiver(activity(), voteRefreshReceiver, "ACTION_REFRESH_VOTE");

        MTextView myGetText = (MTextView) findView(R.id.tv_my_get);
        myGetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRouter.openMyGet(activityRef.get(), getSourceType());
            }
        });
    }

    /**
     * Turns one server page into adapter items. For pullType 1 the items are appended. For
     * pullType 0 the list is rebuilt with operation cards and the top card. In both cases the
     * auto-load listener is set again from hasMore.
     */
    private void bindFeedList(GetFeedListResponse response) {
        boolean hasMore = response.isHasMore();
        List<GetFeed> getFeeds = response.getList();
        // An empty or null page leaves lastLid and offset unchanged.
        if (LList.getCount(getFeeds) > 0) {
            GetFeed firstGetFeed = LList.getElement(getFeeds, 0);
            if (firstGetFeed != null) {
                lastLid = firstGetFeed.getLid();
            }
            offset += LList.getCount(getFeeds);
        }
        List<FeedItemModel> itemModels = FeedItemModel.fromFeeds(getFeeds);
        if (pullType == 1) {//分页请求
            feedAdapter.appendItems(itemModels);
        } else if (pullType == 0) {//第一次请求
            // Multi-image cards are inserted first and plain operation cards second, each at the
            // index its recommendIndex gives. Since the top card is prepended afterwards, each
            // inserted card ends up one row further down when a top card exists.
            List<MultiImgOperationList> multiImgOperationLists = response.getMultiImgOperationList();
            if (LList.getCount(multiImgOperationLists) > 0) {
                for (MultiImgOperationList multiImgOperationList : multiImgOperationLists) {
                    LList.addElement(itemModels, new MultiImageModel(multiImgOperationList), multiImgOperationList.recommendIndex);
                }
            }
            List<OperationInfo> operationInfoList = response.getOperationInfoList();
            if (LList.getCount(operationInfoList) > 0) {
                for (OperationInfo operationInfo : operationInfoList) {
                    LList.addElement(itemModels, new OperationModel(operationInfo), operationInfo.recommendIndex);
                }
            }
            // A top card forces a divider decoration with last argument 1, and its absence a
            // decoration with 0. Removing the decoration at index 0 first keeps the old divider
            // from stacking on the new one.
            GetFeed topCard = response.getTopCard();
            if (topCard != null) {
                hasTopCard = true;
                if (listView.getRecyclerView().getItemDecorationCount() > 0) {
                    listView.getRecyclerView().removeItemDecorationAt(0);
                }
                listView.getRecyclerView().addItemDecoration(new CommonDecoration(activityRef.get(), R.drawable.get_drawable_itemdecoration, 1));//增加分割线
                itemModels.add(0, FeedItemModel.fromFeed(topCard));
                // For content types 6 and 8 the id sent is the question id; otherwise it is the
                // hot list's formIds joined with commas, such as "a,b,c", or empty when there is
                // no hot list.
                StringBuilder formIds = new StringBuilder();
                int contentType = topCard.getContentType();
                if (contentType == 6 || contentType == 8) {
                    formIds.append(topCard.getQuestionId());
                } else {
                    List<TodayHotBean> todayHotBeans = topCard.getHotList();
                    if (todayHotBeans != null) {
                        for (int i = 0; i < todayHotBeans.size(); i++) {
                            if (i != 0) {
                                formIds.append(",");
                            }
                            TodayHotBean todayHotBean = todayHotBeans.get(i);
                            formIds.append(todayHotBean.formId);
                        }
                    }
                }
                AnalyticsTracker.create().setAction("get-top-exposure").put("p", String.valueOf(contentType)).put("p2", topCard.getCardId()).put("p3", "getfeed").put("p4", lastLid).put("p6", formIds.toString()).send();
            } else {
                if (listView.getRecyclerView().getItemDecorationCount() > 0) {
                    listView.getRecyclerView().removeItemDecorationAt(0);
                }
                listView.getRecyclerView().addItemDecoration(new CommonDecoration(activityRef.get(), R.drawable.get_drawable_itemdecoration, 0));//增加分割线
                hasTopCard = false;
            }
            feedAdapter.setData(itemModels);
        }
        // Auto-loading is switched off when the server reports no more pages, so scrolling to the
        // end stops calling onAutoLoad.
        listView.setOnAutoLoadingListener(hasMore ? this : null);
        listView.finishLoading();
    }

    /**
     * The initial and retry load resets the offset and shows a blocking progress dialog, which
     * feedListCallback.onComplete dismisses.
     */
    @Override
    protected void requestData() {
        super.requestData();
        offset = 0;
        activity().showProgressDialog();
        requestFeedList(feedListCallback);
    }

    /**
     * Builds the list request from the current offset and pullType plus the scene id and source
     * type; the callback passed in decides whether the page replaces or extends the list.
     */
    private void requestFeedList(ApiRequestCallback<GetFeedListResponse> feedListCallback) {
        GetFeedListRequest getFeedListRequest = new GetFeedListRequest(feedListCallback);
        getFeedListRequest.offset = offset;
        if (pullType != -1) {
            getFeedListRequest.pullType = pullType;
        }
        getFeedListRequest.sceneId = intent().getStringExtra("key_scene_id");
        getFeedListRequest.sourceType = getSourceType();
        HttpLauncher.execute(getFeedListRequest);
    }

    @Override
    public void showConfirmDialog(String title, String subTitle, Runnable runnable) {
        super.showConfirmDialog(title, subTitle, runnable);
        PostRequestHelper.showDialog(activityRef, title, subTitle, runnable);
    }

    @Override
    public void onVoteClick(String questionId, VoteOptionBean voteOptionBean) {
        submitVote(questionId, voteOptionBean);
    }

    @Override
    public void onCloseClick(String cardId) {
        closeTopCard(cardId);
    }

    /**
     * Reloads the first page only when the list's first item is an ActivityFeedModel for the voted
     * question; any other state leaves the list as it is.
     */
    private void refreshAfterVote(String questionId) {
        if (feedAdapter == null) {
            return;
        }
        List<FeedItemModel> itemModels = feedAdapter.getData();
        if (itemModels.size() == 0) {
            return;
        }
        FeedItemModel feedItemModel = itemModels.get(0);
        if (!(feedItemModel instanceof ActivityFeedModel)) {
            return;
        }

        if (LText.equal(questionId, ((ActivityFeedModel) feedItemModel).getFeed().getQuestionId())) {
            pullType = 0;
            offset = 0;
            requestFeedList(feedListCallback);
        }
    }

    //下拉刷新列表
    @Override
    public void onRefresh() {
        // The queued exposures for both buckets are flushed before the list is reloaded from
        // offset 0 as a first page.
        clearList();
        AnalyticsExposeUtils.flush("get-feed-list");
        AnalyticsExposeUtils.flush("get-associate-job-expose");
        offset = 0;
        pullType = 0;
        requestFeedList(feedListCallback);
    }

    /**
     * Callback for first-page loads (initial, retry, pull refresh and vote refresh). It owns the
     * error layout, the list's first visibility and the progress dialog.
     */
    private final ApiRequestCallback<GetFeedListResponse> feedListCallback = new ApiRequestCallback<GetFeedListResponse>() {
        @Override
        public void handleInChildThread(RequestExtras<GetFeedListResponse> extras) {
            super.handleInChildThread(extras);
        }

        @Override
        public void onStart() {
            super.onStart();
            errorLayout.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(RequestExtras<GetFeedListResponse> extras) {
            bindFeedList(extras.value);
            // listMode is taken only from first-page responses; load-more pages do not change it.
            setListMode(extras.value.superManager);
        }

        @Override
        public void onComplete() {
            listView.finishRefresh();
            // onComplete runs after success or failure, so the refresh spinner and progress dialog
            // are always cleared and the list becomes visible.
            listView.getRecyclerView().setVisibility(View.VISIBLE);
            activity().dismissProgressDialog();
        }

        @Override
        public void onFailed(HttpError error) {
            ToastUtils.showText(error.getErrorReason());
            errorLayout.setVisibility(View.VISIBLE);
        }
    };

    //上拉加载更多
    @Override
    public void onAutoLoad() {
        super.onAutoLoad();
        // pullType 1 makes bindFeedList append the page; offset is kept, so the request continues
        // after the items already received.
        pullType = 1;
        requestFeedList(moreFeedCallback);
    }

    /**
     * Load-more callback: it appends pages and on failure only shows a toast, leaving the loaded
     * list and error layout as they are.
     */
    private final ApiRequestCallback<GetFeedListResponse> moreFeedCallback = new ApiRequestCallback<GetFeedListResponse>() {
        @Override
        public void onSuccess(RequestExtras<GetFeedListResponse> extras) {
            bindFeedList(extras.value);
        }

        @Override
        public void onComplete() {
            listView.finishRefresh();
        }

        @Override
        public void onFailed(HttpError error) {
            ToastUtils.showText(error.getErrorReason());
        }
    };

    /**
     * Sends the chosen option for a question. On success it stores the returned left and right
     * options as the first item's vote, redraws row 0 and opens the post screen for that question.
     * A null option sends nothing.
     */
    private void submitVote(String questionId, VoteOptionBean voteOptionBean) {
        if (voteOptionBean == null) {
            return;
        }
        GetVoteRequest getVoteRequest = new GetVoteRequest(new ApiRequestCallback<GetVoteResponse>() {
            @Override
            public void onStart() {
                activityRef.get().showProgressDialog("投票中...");
            }

            @Override
            public void onSuccess(RequestExtras<GetVoteResponse> extras) {
                // Returns early when the view has been torn down before the response arrived.
                if (listView == null) {
                    return;
                }
                if (extras != null && extras.value.isSuccess()) {
                    GetVoteResponse getVoteResponse = extras.value;
                    List<FeedItemModel> itemModels = feedAdapter.getData();
                    if (itemModels.size() > 0) {
                        FeedItemModel itemModel = itemModels.get(0);
                        VoteBean voteBean = new VoteBean();
                        voteBean.leftOption = getVoteResponse.leftOption;
                        voteBean.rightOption = getVoteResponse.rightOption;
                        itemModel.getFeed().setVote(voteBean);
                        listView.getAdapterWrapper().notifyItemChanged(0);

                        //跳转
                        GetRouter.openPost(activityRef.get(),
                                GetRouter.Post.obj()
                                        .setContentId(itemModel.getFeed().getQuestionId())
                                        .setTopicName(itemModel.getFeed().getTopicName())
                                        .setLid(itemModel.getFeed().getLid())
                                        .setFrom(getFromType())
                                        .setPostSourceType(3)
                                        .setVoteName(voteOptionBean.name)
                                        .setVoteQuestionDesc(getVoteResponse.voteQuestionDesc));
                    }
                }
            }

            @Override
            public void onComplete() {
                activityRef.get().dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        getVoteRequest.questionId = questionId;
        getVoteRequest.code = voteOptionBean.code;
        getVoteRequest.execute();
    }

    /**
     * Asks the server to close the top card. On success it drops list item 0, clears hasTopCard
     * and switches the divider to the no-top-card style.
     */
    private void closeTopCard(String cardId) {
        GetCloseTopCardRequest getCloseTopCardRequest = new GetCloseTopCardRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                activityRef.get().showProgressDialog("关闭中...");
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                if (extras != null && extras.value.isSuccess()) {
                    List<FeedItemModel> itemModels = feedAdapter.getData();
                    if (itemModels.size() > 0) {
                        // The item is removed from the adapter's data list itself, so the full
                        // notifyDataSetChanged is what refreshes the rows.
                        itemModels.remove(0);
                        hasTopCard = false;
                        if (listView.getRecyclerView().getItemDecorationCount() > 0) {
                            listView.getRecyclerView().removeItemDecorationAt(0);
                        }
                        listView.getRecyclerView().addItemDecoration(new CommonDecoration(activityRef.get(), R.drawable.get_drawable_itemdecoration, 0));//修改分割线
                        listView.getAdapterWrapper().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onComplete() {
                activityRef.get().dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }
        });
        getCloseTopCardRequest.cardId = cardId;
        getCloseTopCardRequest.execute();
    }

    /**
     * Only request code 300 with RESULT_OK and a GetFeed extra inserts a feed; other results are
     * passed to the superclass only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300 && resultCode == Activity.RESULT_OK && data != null) {
            Serializable serializable = data.getSerializableExtra("key_get_feed");
            if (serializable instanceof GetFeed) {
                insertFeedAtTop((GetFeed) serializable);
            }
        }
    }

    @Override
    public void onInterestChanged(String topicId, int action) {

    }

    /**
     * Each exposed item is queued in both the feed bucket and the job bucket; onRefresh and
     * onDestroy flush both.
     */
    @Override
    public void onItemExposed(GetFeed getFeed) {
        super.onItemExposed(getFeed);
        reportFeedExposure(getFeed);
        reportJobExposure(getFeed);
    }

    /**
     * feed流数据曝光统计
     */
    private void reportFeedExposure(GetFeed getFeed) {
        // A null feed is not queued.
        if (getFeed == null) {
            return;
        }
        // The type is "content" when the feed has no question info and "answer" otherwise; the job
        // exposure uses the same rule.
        String p6 = getFeed.getQuestionInfo() == null ? "content" : "answer";
        AnalyticsExposeUtils.KvData kv = new AnalyticsExposeUtils.KvData();
        kv.id = getFeed.getContentId();
        kv.type = p6;
        // Missing lid, source text or scene id are sent as empty strings.
        String sceneId = intent().getStringExtra("key_scene_id");
        ConcurrentHashMap<String, Object> param = new ConcurrentHashMap<>();
        param.put("p4", LText.isEmptyOrNull(getFeed.getLid()) ? "" : getFeed.getLid());
        param.put("p5", LText.isEmptyOrNull(getSourceText()) ? "" : getSourceText());
        param.put("p6", kv);
        param.put("p9", LText.isEmptyOrNull(String.valueOf(getSourceType())) ? "" : String.valueOf(getSourceType()));
        param.put("p10", LText.isEmptyOrNull(sceneId) ? "" : sceneId);
        AnalyticsExposeUtils.addExpose("get-feed-list", getFeed.getContentId(), param);
    }

    /**
     * 职位数据曝光统计
     */
    private void reportJobExposure(GetFeed getFeed) {
        // Only feeds carrying exposed job info are queued; the content id keys the entry, as in
        // the feed bucket.
        ExposuredJobInfoBean jobInfoBean = getFeed.getExposuredJobInfo();
        if (jobInfoBean == null) {
            return;
        }
        String p6 = getFeed.getQuestionInfo() == null ? "content" : "answer";

        AnalyticsExposeUtils.KvData kv = new AnalyticsExposeUtils.KvData();
        kv.id = getFeed.getContentId();
        kv.type = p6;
        kv.job = jobInfoBean.jobId;

        ConcurrentHashMap<String, Object> param = new ConcurrentHashMap<>();
        param.put("p", "getfeed");
        param.put("p2", kv);
        param.put("p4", LText.isEmptyOrNull(getFeed.getLid()) ? "" : getFeed.getLid());
        AnalyticsExposeUtils.addExpose("get-associate-job-expose", getFeed.getContentId(), param);
    }

    public String getSourceText() {
        return sourceText;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    /**
     * True only when the last first-page response carried superManager 1.
     */
    @Override
    protected boolean isListMode() {
        return listMode == 1;
    }

    @Override
    protected String getPageName() {
        return "getfeed";
    }

    /**
     * The receiver is unregistered, then the return event with the last lid is sent and both
     * exposure buckets are flushed, all before the superclass tears down.
     */
    @Override
    public void onDestroy() {
        BroadcastUtils.unregisterReceiver(activityRef.get(), new BroadcastReceiver[]{voteRefreshReceiver});
        AnalyticsTracker.create().setAction("get-feed-return").put("p", "getfeed").put("p4", lastLid).send();
        AnalyticsExposeUtils.flush("get-feed-list");
        AnalyticsExposeUtils.flush("get-associate-job-expose");
        super.onDestroy();
    }
}
