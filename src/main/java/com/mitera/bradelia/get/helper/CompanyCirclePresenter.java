/*
 * Drives a paged feed list: a pull-to-refresh resets the page to 1 and replaces the adapter's
 * items through refreshCallback, and each auto-load moves to the next page and appends items
 * through loadMoreCallback. Both paths build the same request in fetchDynamicList and share the
 * page field. Auto-loading is switched on only while the server reports hasMore. A broadcast
 * receiver keeps loaded items in step with like, comment-count and delete events; callers must
 * pair registerReceiver with unregisterReceiver. Per-item exposure analytics are collected and
 * flushed on refresh and on page exit.
 */
package com.mitera.bradelia.get.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.circle.GetCircleActivity;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.request.GetBossCircleDynamicRequest;
import com.mitera.bradelia.get.net.request.GetCircleDynamicListResponse;
import com.mitera.bradelia.get.text.FeedActions;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CompanyCirclePresenter extends BaseFeedHelper implements SwipeRefreshRecyclerView.OnPullRefreshListener {
    /**
     * One-based page index sent with every request; onRefresh sets it back to 1 and onAutoLoad
     * advances it.
     */
    private int page = 1;
    /**
     * Lid of the first item of the latest non-empty refresh. It is pushed to the host activity and
     * sent as "p4" in click analytics. An empty refresh leaves the previous value in place.
     */
    private String lid = "";
    private DataLoadedListener listener;
    private GetCircleActivity activity;

    public interface DataLoadedListener {
        void onListLoaded(GetCircleDynamicListResponse data);
    }

    private ApiRequestCallback<GetCircleDynamicListResponse> refreshCallback =
            new ApiRequestCallback<GetCircleDynamicListResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetCircleDynamicListResponse> args) {
                    GetCircleDynamicListResponse data = args.value;
                    hideMoreForOthers(data.list);
                    if (data != null && !LList.isEmpty(data.list)) {
                        lid = data.list.get(0).getLid();
                        // The host activity must be a GetCircleActivity, or this cast throws.
                        activity = (GetCircleActivity) activityRef.get();
                        activity.setLid(lid);
                    }

                    // The listener gets the raw response before the adapter is updated.
                    // setListener must have been called before the first refresh completes.
                    listener.onListLoaded(args.value);
                    feedAdapter.setData(FeedItemModel.fromFeeds(data.list));
                    // Passing null on the last page stops onAutoLoad. For example, a response with
                    // hasMore=false leaves only pull-to-refresh able to load again.
                    listView.setOnAutoLoadingListener(data.hasMore ? CompanyCirclePresenter.this : null);
                    listView.notifyDataChanged();
                }

                @Override
                public void onComplete() {
                    // Runs for both success and failure, so the refresh indicator is always
                    // stopped.
                    listView.finishRefresh();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            };

    private ApiRequestCallback<GetCircleDynamicListResponse> loadMoreCallback =
            new ApiRequestCallback<GetCircleDynamicListResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetCircleDynamicListResponse> args) {
                    GetCircleDynamicListResponse data = args.value;
                    hideMoreForOthers(data.list);
                    // Appends to the items already in the adapter, unlike a refresh, which
                    // replaces them.
                    feedAdapter.appendItems(FeedItemModel.fromFeeds(data.list));
                    listView.setOnAutoLoadingListener(data.hasMore ? CompanyCirclePresenter.this : null);
                    listView.notifyDataChanged();
                }

                @Override
                public void onComplete() {
                    listView.finishRefresh();
                }

                @Override
                public void onFailed(HttpError error) {
                    // The guard keeps page at 1 or above, even if a failure arrives right after a
                    // refresh reset.
                    if (page > 1) {
                        --page;
                    }
                    T.ss(error.getErrorReason());
                }
            };
    private int sourceType;

    public CompanyCirclePresenter(int pageRef, int contentType) {
        super(pageRef, contentType);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * 把接口返回的 isSelf == 0 的数据，在前端把更多按钮隐藏起来，
     * 即 GetFeed.setShowMore(false)
     */
    private void hideMoreForOthers(List<GetFeed> feeds) {
        if (feeds == null) return;
        for (GetFeed feed : feeds) {
            if (feed == null) continue;
            if (feed.getIsSelf() == 0) {
                feed.setShowMore(false);
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Registering here is what connects the list's pull gesture to onRefresh.
        listView.setOnPullRefreshListener(this);
    }

    private long getBrandIdFromIntent() {
        Intent intent = activityRef.get().getIntent();
        // Returns 0 when the intent has no brand id extra.
        return intent.getLongExtra("key_brand_id", 0);
    }

    public void reloadData() {
        listView.startRefresh();
    }

    @Override
    public void onRefresh() {
        // Exposures gathered from the old list are sent before the list is reset and replaced.
        AnalyticsExposeUtils.flush("get-dynamic-feed-expose");
        resetBlock();

        page = 1;
        fetchDynamicList(refreshCallback);
    }

    @Override
    public void onAutoLoad() {
        super.onAutoLoad();

        // page is advanced before the request and rolled back on failure, so a failed load-more
        // asks for the same page on the next try.
        ++page;
        fetchDynamicList(loadMoreCallback);
    }

    /**
     * Sends page, a fixed page size of 15 and content category 2. For example, the first auto-load
     * after a refresh requests page 2 with size 15. Only non-boss users add a brand id, which
     * comes from the launching intent.
     */
    private void fetchDynamicList(ApiRequestCallback<GetCircleDynamicListResponse> callback) {
        GetBossCircleDynamicRequest request = new GetBossCircleDynamicRequest(callback);
        request.page = page;
        request.pageSize = 15;
        request.contentCategory = 2;
        if (!UserManager.isBoss()) {
            request.brandId = getBrandIdFromIntent();
        }
        HttpLauncher.execute(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when request 702 comes back with RESULT_OK.
        if (requestCode == 702 &&
                resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }

    public void setListener(DataLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * 点赞处理
     *
     * @param isLiked 要修改成的点赞状态
     */
    public void onLikeClicked(String cardId, int isLiked) {
        // Only broadcasts the requested state. This presenter's receiver does not listen for the
        // list-like action, so the local item is not changed here.
        sendLikeBroadcast(activityRef.get(), cardId, isLiked);
    }

    /**
     * Handles three actions, each matching an item by content id. A missing int extra arrives as
     * -1. Like updates are applied even then, while comment-count updates ignore it.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LText.equal("COMPANY_DYNAMIC_DETAIL_LIKE_ACTION", action)) {
                String contentId = intent.getStringExtra(AppConstants.DATA_STRING);
                int isLiked = intent.getIntExtra(AppConstants.DATA_INT_2, -1);
                int likeCount = intent.getIntExtra(AppConstants.DATA_INT, -1);
                updateLikeState(contentId, isLiked, likeCount);
            } else if (LText.equal("QUESTION_DETAIL_COMMENT_CHANGE", action)) {
                String contentId = intent.getStringExtra(AppConstants.DATA_STRING);
                int isCommentCnt = intent.getIntExtra(AppConstants.DATA_INT, -1);
                // A comment-count change is ignored when the count or the content id is missing.
                if ((isCommentCnt == -1) || TextUtils.isEmpty(contentId)) {
                    return;
                }
                updateOperationTip(contentId, isCommentCnt);
            } else if(LText.equal("COMPANY_DYNAMIC_DELETE_ACTION", action)){
                String contentId = intent.getStringExtra(AppConstants.DATA_STRING);
                removeItem(contentId);
            }
        }
    };

    /**
     * Must be balanced by unregisterReceiver with the same context, or actionReceiver stays
     * registered.
     */
    public void registerReceiver(Context context) {
        BroadcastUtils.registerReceiver(context, actionReceiver,
                "COMPANY_DYNAMIC_DETAIL_LIKE_ACTION",
                "QUESTION_DETAIL_COMMENT_CHANGE",
                "COMPANY_DYNAMIC_DELETE_ACTION");
    }

    public void unregisterReceiver(Context context) {
        BroadcastUtils
                .unregisterReceiver(context, new BroadcastReceiver[]{actionReceiver});
    }

    /**
     * Updates only the first item whose content id matches and refreshes the list once. If
     * contentId is null, no item matches.
     */
    private void updateLikeState(String contentId, int isLiked, int likeCount) {
        List<FeedItemModel> list = feedAdapter.getData();
        if (list == null || list.size() == 0) return;

        FeedItemModel item;
        for (int i = 0; i < list.size(); ++i) {
            item = list.get(i);
            if (item == null
                    || item.getFeed() == null
                    || !(item.getFeed().getContentId().equals(contentId))) {
                continue;
            }
            item.getFeed().setLiked(isLiked);
            item.getFeed().setLikeCount(likeCount);
            listView.notifyDataChanged();
            break;
        }
    }

    private void removeItem(String contentId) {
        List<FeedItemModel> list = feedAdapter.getData();
        if (list == null || list.size() == 0) return;
        FeedItemModel item;
        for (int i = 0; i < list.size(); ++i) {
            item = list.get(i);
            if (item == null
                    || item.getFeed() == null
                    || !(item.getFeed().getContentId().equals(contentId))) {
                continue;
            }
            // The loop breaks right after the removal, so indices shifted by remove are never
            // visited.
            list.remove(item);
            listView.notifyDataChanged();
            break;
        }
    }

    /**
     * 获得更新的数据即刻刷新当前的数据
     */
    private void updateOperationTip(String contentId, int isCommentCount) {
        List<FeedItemModel> list = feedAdapter.getData();
        if (list == null || list.size() == 0) return;
        FeedItemModel item;
        for (int i = 0; i < list.size(); ++i) {
            item = list.get(i);
            if (item == null || item.getFeed() == null) {
                continue;
            }
            if (item.getFeed().getContentId().equals(contentId)) {
                // The tip is replaced only when the item already has both an operation URL and a
                // tip. An item without an operation button never gains one. For example, a count
                // of 5 makes the tip "5".
                if (!TextUtils.isEmpty(item.getFeed().getOperateButtonUrl()) &&
                        !TextUtils.isEmpty(item.getFeed().getOperationButtionTip())) {
                    item.getFeed().setOperationButtionTip(String.valueOf(isCommentCount));
                    listView.notifyDataChanged();
                }
                break;
            }
        }
    }

    @Override
    protected void onClear() { }

    private void sendLikeBroadcast(Context context, String contentId, int isLiked) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("COMPANY_DYNAMIC_LIST_LIKE_ACTION");
        intent.putExtra(AppConstants.DATA_STRING, contentId);
        intent.putExtra(AppConstants.DATA_INT, isLiked);
        // The null check uses the passed context, but the broadcast itself is sent with the
        // application context.
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    @Override
    public void onFeedClick(GetFeed feed) {
        // Opens the feed with its comments, tagged "companycircle". Analytics "p4" carries the lid
        // from the latest refresh, not the feed's own lid.
        GetRouter.openFeedWithComment(activityRef.get(), feed.getContentId(), 1, "companycircle");
        AnalyticsTracker.create()
                .setAction("get-dynamic-feed-click")
                .put("p", "companycircle")
                .put("p2", feed.getContentId())
                .put("p4", lid)
                .send();
    }

    @Override
    public void onItemExposed(GetFeed feed) {
        super.onItemExposed(feed);
        if (feed == null) {
            return;
        }
        AnalyticsExposeUtils.KvData kvData = new AnalyticsExposeUtils.KvData();
        kvData.id = feed.getContentId();
        // ConcurrentHashMap rejects null values, which is why a missing lid is replaced with ""
        // below.
        ConcurrentHashMap<String, Object> maps = new ConcurrentHashMap<>();
        maps.put("p", "companycircle");
        maps.put("p2", kvData);
        maps.put("p4", LText.isEmptyOrNull(feed.getLid()) ? "" : feed.getLid());
        // Exposures are queued under this key and the content id, then sent by flush in onRefresh
        // or onPageExit.
        AnalyticsExposeUtils.addExpose("get-dynamic-feed-expose", feed.getContentId(), maps);
    }

    public void onPageExit() {
        AnalyticsExposeUtils.flush("get-dynamic-feed-expose");
    }

    public void onFeedStateChanged(GetFeed item, boolean visible) {
        if (item == null) {
            return;
        }
        // Only the hidden case broadcasts a delete; an item that becomes visible triggers nothing.
        if (!visible) {
            FeedActions.sendFeedDeleteBroadcast(item.getContentId());
        }
    }
}
