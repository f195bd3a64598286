/*
 * Loads a paged list of question and answer feed items for one user's home page into a
 * pull-to-refresh list, and reports clicks and exposures to analytics. A refresh can come from
 * pulling the list, from refreshList, from the broadcast receiver, or from an OK activity result.
 * It clears the list and the paging cursor contentId, and loadQAList then sends the request.
 * refreshCallback replaces the adapter data, while loadMoreCallback appends to it. Each non-empty
 * page stores its last item's content id as the cursor for the next auto-load. Auto-loading stays
 * enabled only while the response reports more pages.
 */
package com.mitera.bradelia.get.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.homepage.BossHomePageActivity;
import com.mitera.bradelia.get.net.bean.ExposuredJobInfoBean;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.request.GetGeekHomePageQAListRequest;
import com.mitera.bradelia.get.net.request.GetGeekHomePageQAListResponse;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class QuestionQAHelper extends BaseFeedHelper implements SwipeRefreshRecyclerView.OnPullRefreshListener {
    /**
     * Paging cursor sent as request.contentId: empty means the first page. After each non-empty
     * page it holds the last item's content id.
     */
    private String contentId = "";
    private long userId;
    private boolean isBoss;
    private int type;
    private QuestionQAHelper.OnListLoadedListener listener;

    private int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public QuestionQAHelper(int layout, int emptyLayout) {
        super(layout, emptyLayout);
    }

    @Override
    public boolean isQuestionType() {
        return getFromType() == 19;
    }

    @Override
    public void bindHost(TopicFeedHost host) {
        super.bindHost(host);
        // Registers for both actions handled in refreshReceiver. onDestroy unregisters the same
        // receiver.
        BroadcastUtils.registerReceiver(host.get(), refreshReceiver, "QUESTION_DETAIL_FOCUS", "ACTION_REFRESH");
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LText.equal("QUESTION_DETAIL_FOCUS", action)) {
                String content_id = intent.getStringExtra(AppConstants.DATA_STRING);
                // If the extra is absent, -1 is passed on and written into the matching item
                // unchanged.
                int interest = intent.getIntExtra(AppConstants.DATA_INT, -1);
                updateInterest(content_id, interest);
            } else if (LText.equal("ACTION_REFRESH", action)) {
                refreshList();
            }
        }
    };

    /**
     * Linear search over the adapter data. Only the first item whose content id matches is updated
     * before returning, and nothing happens when the list is empty or no id matches.
     */
    private void updateInterest(String contentId, int isInterest) {
        List<FeedItemModel> itemModels = this.feedAdapter.getData();
        if (itemModels == null || itemModels.size() == 0) {
            return;
        }
        FeedItemModel model;
        for (int iPos = 0; iPos < itemModels.size(); iPos++) {
            model = itemModels.get(iPos);
            if (model == null || model.getFeed() == null) {
                continue;
            }
            // The parameter contentId shadows the paging cursor field here, so the cursor is left
            // untouched.
            if (model.getFeed().getContentId().equals(contentId)) {
                model.getFeed().setIsInterest(isInterest);
                this.listView.notifyDataChanged();
                return;
            }
        }
    }

    @Override
    protected void initView(View parent) {
        super.initView(parent);
        // The helper itself handles pulls, so onRefresh runs for them.
        this.listView.setOnPullRefreshListener(this);
        // Hidden until refreshCallback receives a non-empty page.
        this.listView.getRecyclerView().setVisibility(View.GONE);
    }

    /**
     * Turns off the more-options flag only for items whose getIsSelf() is 0. Any other value keeps
     * the flag as it was, and null lists and null items are skipped.
     */
    private void hideMoreOptions(List<GetFeed> list) {
        if (list == null) {
            return;
        }
        for (GetFeed item : list) {
            if (item == null)
                continue;
            if (item.getIsSelf() == 0) {
                item.setShowMore(false);
            }
        }
    }

    private void appendSourceToLinks(List<GetFeed> list) {
        if (list == null) {
            return;
        }
        for (GetFeed item : list) {
            if (item.getQuestionInfo() != null && !TextUtils.isEmpty(item.getQuestionInfo().linkUrl)) {
                // Appends with "&" rather than "?", which assumes the link already carries a query
                // string, e.g. "x?id=1" becomes "x?id=1&source=myhome".
                item.getQuestionInfo().linkUrl = item.getQuestionInfo().linkUrl + "&source=myhome";
            }
        }
    }

    public void refreshList() {
        // Delegates to the list view instead of calling onRefresh directly.
        this.listView.startRefresh();
    }

    @Override
    public void onRefresh() {
        clearList();
        // Resetting the cursor makes loadQAList request the first page again.
        contentId = "";
        // Clears both exposure keys written by onItemExposed and trackJobExposure, tied to the
        // list that was just cleared.
        AnalyticsExposeUtils.clear("get-question-feed-expose");
        AnalyticsExposeUtils.clear("get-associate-job-expose");
        loadQAList(refreshCallback);
    }

    @Override
    public void onAutoLoad() {
        super.onAutoLoad();
        // Uses the cursor left by the last successful page, so the next page follows that item.
        loadQAList(loadMoreCallback);
    }

    private ApiRequestCallback<GetGeekHomePageQAListResponse> refreshCallback = new ApiRequestCallback<GetGeekHomePageQAListResponse>() {
        @Override
        public void onSuccess(RequestExtras<GetGeekHomePageQAListResponse> extras) {
            if (extras == null || extras.value == null) {
                return;
            }

            GetGeekHomePageQAListResponse result = extras.value;

            // Options are hidden before the items reach the adapter.
            hideMoreOptions(extras.value.list);

            if (LList.isEmpty(extras.value.list)) {
                listView.getRecyclerView().setVisibility(View.GONE);
            } else {
                listView.getRecyclerView().setVisibility(View.VISIBLE);
                // The cursor becomes the last item's id, e.g. for ids [a, b, c] the next auto-load
                // sends "c".
                contentId = result.list.get(result.list.size() - 1).getContentId();
                appendSourceToLinks(extras.value.list);
            }
            // The listener gets the response even when the list is empty, before the adapter data
            // changes. It is called without a null check, so setListener must run before the first
            // successful refresh.
            listener.onLoaded(extras.value);

            // Replaces rather than appends, which matches the cleared list and reset cursor from
            // onRefresh.
            feedAdapter.setData(FeedItemModel.fromFeeds(result.list));
            // A false more flag removes the auto-load listener, so onAutoLoad no longer fires
            // until a later page reports more.
            listView.setOnAutoLoadingListener(result.more ? QuestionQAHelper.this : null);
            listView.notifyDataChanged();
        }

        @Override
        public void onComplete() {
            // The refresh indicator is ended in onComplete, not in onSuccess or onFailed.
            listView.finishRefresh();
        }

        @Override
        public void onFailed(HttpError error) {
            // Failures only show the error reason. The list keeps whatever data it had.
            T.ss(error.getErrorReason());
        }
    };

    private ApiRequestCallback<GetGeekHomePageQAListResponse> loadMoreCallback = new ApiRequestCallback<GetGeekHomePageQAListResponse>() {
        @Override
        public void onSuccess(RequestExtras<GetGeekHomePageQAListResponse> extras) {
            GetGeekHomePageQAListResponse result = extras.value;
            // Unlike refreshCallback, this path does not check extras or extras.value for null.
            hideMoreOptions(extras.value.list);

            feedAdapter.appendItems(FeedItemModel.fromFeeds(result.list));

            // An empty page leaves the cursor where it was.
            if (!LList.isEmpty(result.list)) {
                contentId = result.list.get(result.list.size() - 1).getContentId();
                appendSourceToLinks(extras.value.list);
            }
            listView.setOnAutoLoadingListener(result.more ? QuestionQAHelper.this : null);
            listView.notifyDataChanged();
        }

        @Override
        public void onComplete() {
            listView.finishRefresh();
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
        }
    };

    private void loadQAList(ApiRequestCallback<GetGeekHomePageQAListResponse> callback) {
        // isBoss goes to the request constructor as well as selecting the id fields below.
        GetGeekHomePageQAListRequest request = new GetGeekHomePageQAListRequest(callback, isBoss);
        request.contentId = this.contentId;
        request.type = getType();
        // Boss mode sends bossId plus securityId, geek mode sends only geekId. Both are the
        // decimal string of userId, e.g. 42 becomes "42".
        if (isBoss) {
            request.bossId = String.valueOf(getUserId());
            request.securityId = getSecurityId();
        } else {
            request.geekId = String.valueOf(getUserId());
        }
        HttpLauncher.execute(request);
    }

    private String getSecurityId() {
        // Returns an empty string whenever the hosting activity is not a BossHomePageActivity.
        if (activity() instanceof BossHomePageActivity) {
            return ((BossHomePageActivity) activity()).getSecurityBossId();
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 500 or 600 that come back with RESULT_OK cause a refresh. Other
        // results are passed to the base class only.
        if (requestCode == 500
                || requestCode == 600) {
            if (resultCode == Activity.RESULT_OK) {
                refreshList();
            }
        }
    }

    public void setListener(QuestionQAHelper.OnListLoadedListener l) {
        this.listener = l;
    }

    public void setBoss(boolean isBoss) {
        this.isBoss = isBoss;
    }

    /**
     * Receives each successful refresh response, including empty ones, and no load-more responses.
     */
    public static interface OnListLoadedListener {
        void onLoaded(GetGeekHomePageQAListResponse extras);
    }

    @Override
    protected void onClear() {

    }

    @Override
    public void onQuestionClick(GetFeed feed) {
        if (feed == null) {
            return;
        }
        try {
            // The stored link already ends in "&source=myhome", so this gives e.g.
            // "x?id=1&source=myhome&sourceSymbol=s&brandId=b". A feed without question info throws
            // here, and the catch below logs it, so neither navigation nor tracking happens.
            String url = feed.getQuestionInfo().linkUrl + "&sourceSymbol=" + feed.getSourceSymbol() + "&brandId=" + feed.getBrandId();
            new ProtocolHandler(activity(), url).handle();

            String p = "";
            // Maps fromType 1, 12 and 3 to a page label. Every other value leaves p empty.
            int sceneType = this.getFromType();
            if (sceneType == 1) {
                p = "getfeed";
            } else if (sceneType == 12) {
                p = "explore";
            } else if (sceneType == 3) {
                p = "topicfeed";
            }

            // Type 18 always reports under "myhome" with the content id in p2. Other types report,
            // with the id in p3, only when a label was mapped above.
            if (sceneType == 18) {
                if (feed == null) {
                    return;
                }
                AnalyticsTracker.create().setAction("get-question-feed-click")
                        .put("p", "myhome")
                        .put("p2", feed.getContentId())
                        .put("p4", feed.getLid())
                        .send();
            } else {
                if (feed == null) {
                    return;
                }
                if (LText.isEmptyOrNull(p)) {
                    return;
                }
                AnalyticsTracker.create().setAction("get-action-question-click")
                        .put("p", p)
                        .put("p3", feed.getContentId())
                        .put("p4", feed.getLid())
                        .send();
            }
        } catch (Exception e) {
            // Any exception from navigation or tracking is logged at debug level and swallowed.
            L.d("QuestionQAHelper", e.getMessage());
        }
    }

    @Override
    public void onItemExposed(GetFeed feed) {
        super.onItemExposed(feed);
        if (feed == null) {
            return;
        }
        // Wraps the content id for the p2 parameter.
        AnalyticsExposeUtils.KvData p2Data = new AnalyticsExposeUtils.KvData();
        p2Data.id = feed.getContentId();

        ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();

        params.put("p", "myhome");
        params.put("p2", p2Data);
        // A null or empty lid is sent as an empty string so the map never receives null.
        params.put("p4", LText.isEmptyOrNull(feed.getLid()) ? "" : feed.getLid());
        // Recorded per content id under the feed exposure event, which onRefresh and onDestroy
        // clear.
        AnalyticsExposeUtils.expose("get-question-feed-expose", feed.getContentId(), params);
        trackJobExposure(feed);
    }

    private void trackJobExposure(GetFeed feed) {
        // Only feeds carrying exposed job info produce a job exposure event.
        ExposuredJobInfoBean exposurejob = feed.getExposuredJobInfo();
        if (exposurejob == null) {
            return;
        }
        // Feeds with question info are tagged "answer", all others "content".
        String type = feed.getQuestionInfo() == null ? "content" : "answer";
        AnalyticsExposeUtils.KvData p2 = new AnalyticsExposeUtils.KvData();
        p2.id = feed.getContentId();
        p2.type = type;
        p2.job = exposurejob.jobId;

        ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();
        params.put("p", "myhome");
        params.put("p2", p2);
        params.put("p4", LText.isEmptyOrNull(feed.getLid()) ? "" : feed.getLid());
        AnalyticsExposeUtils.expose("get-associate-job-expose", feed.getContentId(), params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in bindHost so the receiver does not outlive this helper.
        BroadcastUtils.unregisterReceiver(activity(), refreshReceiver);
        // Clears both exposure keys so recorded exposures are dropped with the page.
        AnalyticsExposeUtils.clear("get-question-feed-expose");
        AnalyticsExposeUtils.clear("get-associate-job-expose");
    }
}
