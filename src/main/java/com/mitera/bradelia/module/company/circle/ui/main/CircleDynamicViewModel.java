/*
 * Holds the paged topic feed for one brand and keeps a list handed in by the screen in step with
 * the server and with app-wide broadcasts. loadTopics requests the current page with a page size
 * of 15. On success, handleResponse clears the list when the page is 1, appends the returned
 * topics, publishes hasMore, signals listChanged and sends an analytics event. A receiver
 * registered in the constructor and unregistered in onCleared updates like counts or comment
 * counts, or removes topics, in the same list, finding each by topicId. setFeeds must be called
 * before any response or broadcast arrives, because every list operation works on the shared feeds
 * reference directly.
 */
package com.mitera.bradelia.module.company.circle.ui.main;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.helper.CircleActionBroadcaster;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;

import net.bradelia.api.GetTopicRequest;
import net.bradelia.api.GetTopicResponse;
import net.bradelia.base.ApiRequestCallback;

//ui控制   但不做具体ui层操作
    public class CircleDynamicViewModel extends AndroidViewModel {
    /**
     * 1-based page number sent with the next request. setPage, nextPage and the failure rollback
     * in loadTopics change it, and page 1 means the list is replaced rather than appended to.
     */
    private int page = 1;
    private long brandId;
    /**
     * List owned by the caller and shared by reference through setFeeds. Changes made here are
     * seen by any adapter holding the same list, and listChanged tells observers to redraw.
     */
    private ArrayList<CircleFeed> feeds;
    
    /**
     * api request
     */
    private MutableLiveData<GetTopicResponse> topicResponse = new MutableLiveData<>();
    /**
     * Set to true only when a request for page 1 starts, so loading further pages never raises it.
     */
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasMore = new MutableLiveData<>();
    /**
     * view update 列表主动刷新
     */
    private MutableLiveData<Boolean> listChanged = new MutableLiveData<>();
    /**
     * error handler
     */
    private MutableLiveData<Boolean> errorState = new MutableLiveData<>();
    /**
     * statics
     */
    private MutableLiveData<Integer> total = new MutableLiveData<>();

    //数据来源
    private int source = 0;
    /**
     * source and sourceId are set by setSource and are used only as the p and p4 values of the
     * analytics event.
     */
    private String sourceId = "";
    public CircleDynamicViewModel(@NonNull Application application) {
        super(application);
        // Five actions are registered, but onReceive handles only the like, comment and delete
        // refreshes; the other two match no branch and change nothing.
        BroadcastUtils.registerReceiver(application, receiver, CircleActionBroadcaster.actionRefreshLike, CircleActionBroadcaster.actionRefreshCommon,
                CircleActionBroadcaster.actionRefreshDelete, CircleActionBroadcaster.actionCircleDeleteQa, CircleActionBroadcaster.actionAddQuestion);//注册全局的广播
    }

    public void setPage(int page) {
        this.page = page;
    }
    public void nextPage() {
        this.page += 1;
    }
    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public void loadTopics() {
        // The page at send time is kept so onFailed can tell whether page has moved again while
        // this request was in flight.
        final int requestPage = page;
        ApiRequestCallback<GetTopicResponse> callback = new ApiRequestCallback<GetTopicResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Reads the live page field rather than requestPage.
                if (page == 1) {
                    loading.setValue(true);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetTopicResponse> response) {
                if (response.value != null) {
                    handleResponse(response.value);
                }
                loading.setValue(false);
            }

            @Override
            public void onFailed(HttpError error) {
                // A failed later page rolls page back, so the next load-more asks for the same
                // page again. Example: nextPage moves page from 2 to 3, the request for 3 fails,
                // and page returns to 2. Page 1 is never decremented, and nothing is rolled back
                // if page changed in the meantime.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
                loading.setValue(false);
                // listChanged is raised on failure too, so observers can re-check the empty state.
                listChanged.setValue(true);
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // onComplete raises listChanged and clears loading again, so observers may receive
                // both values more than once per request.
                listChanged.setValue(true);
                loading.setValue(false);
            }
        };
        final GetTopicRequest topicRequest = new GetTopicRequest(callback);
        topicRequest.page = page;
        topicRequest.pageSize = 15;
        topicRequest.brandId = brandId;
        HttpLauncher.execute(topicRequest);
    }
    private void handleResponse(GetTopicResponse response) {
        if (response == null) {
            return;
        }
        // The list is updated before hasMore and listChanged are published, so observers reacting
        // to them already see the new items.
        appendTopics(response);
         updateHasMore(response);
        listChanged.setValue(true);
        // Tracking runs after the append and reports the page value at that moment.
        trackPostList();
            }

    /**
     * 埋点
     */
    private void trackPostList() {
        AnalyticsTracker.create().setAction("list-com-post")
                .putInt("p", source)
                .put("p2", String.valueOf(brandId))
                .put("p3", String.valueOf(page))
                .put("p4", sourceId).send();
    }



        private void appendTopics(GetTopicResponse response) {
            // Page 1 replaces the list: it is cleared and the raw response is posted to
            // topicResponse. postValue delivers on the main thread later, unlike the setValue
            // calls used elsewhere.
            if (page == 1) {
                feeds.clear();
                topicResponse.postValue(response);
            }
            // A null topic list adds nothing, so a first page without topics leaves the list
            // empty.
            if (response.brandTopicList != null) {
                feeds.addAll(response.brandTopicList);
            }
        }

        private void updateHasMore(GetTopicResponse response) {
        hasMore.setValue(response.hasMore);
    }
    //更新点赞
    private void updateLike(String topicId, int likeNum, int likeStatus) {
        // Topics that are not in the current list are ignored; nothing is fetched.
        int index = indexOfTopic(topicId);
        if (index == -1) {
            return;
        }
        CircleFeed topic = LList.getElement(feeds, index);
        if (topic == null) {
            return;
        }
        // The item is changed in place; when the broadcast lacks the extras, the -1 defaults are
        // written as they are.
        topic.likeNum = likeNum;
        topic.likeStatus = likeStatus;
        listChanged.setValue(true);
    }

    //更新评论
    private void updateComment(String topicId, int commentCount) {
        int index = indexOfTopic(topicId);
        if (index == -1) {
            return;
        }
        CircleFeed topic = LList.getElement(feeds, index);
        if (topic == null) {
            return;
        }
        topic.commentNum = commentCount;
        listChanged.setValue(true);
    }
    //定位对象index
    private int indexOfTopic(String topicId) {
        for (int i = 0; i < feeds.size(); i++) {
            CircleFeed item = LList.getElement(feeds, i);
            // Null items, items with a negative addTime and items without a topicId never match.
            // The first match wins, so a duplicate further down is never found.
            if (item != null && item.addTime >= 0 && !TextUtils.isEmpty(item.topicId) && item.topicId.equals(topicId)) {
                return i;
            }
        }
        return -1;
    }
    //移除动态对象
    private void removeTopic(String topicId) {
        int index = indexOfTopic(topicId);
        if (index == -1) {
            return;
        }
        // Removes only the first match; a null or unknown topicId leaves the list unchanged.
        feeds.remove(index);
        listChanged.setValue(true);
    }

    /**
     * 广播注册
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LText.equal(CircleActionBroadcaster.actionRefreshLike, action)) {
                String topicId = intent.getStringExtra(AppConstants.DATA_STRING);
                // -1 is used when the extra is absent.
                int likeCount = intent.getIntExtra(AppConstants.DATA_INT, -1);
                int likeStatus = intent.getIntExtra(AppConstants.DATA_INT_2, -1);
                updateLike(topicId, likeCount, likeStatus);
            } else if (LText.equal(CircleActionBroadcaster.actionRefreshCommon, action)) {
                String topicId = intent.getStringExtra(AppConstants.DATA_STRING);
                int count = intent.getIntExtra(AppConstants.DATA_INT, -1);
                updateComment(topicId, count);
            } else if (LText.equal(CircleActionBroadcaster.actionRefreshDelete, action)) {
                String topicId = intent.getStringExtra(AppConstants.DATA_STRING);
                removeTopic(topicId);
            }
        }
    };


    public MutableLiveData<GetTopicResponse> getTopicResponse() {
        return topicResponse;
    }
    /**
     * Package-private, so only classes in this package can observe loading.
     */
    LiveData<Boolean> getLoading() {
        return loading;
    }


    public LiveData<Boolean> getHasMore() {
        return hasMore;
    }
    public void setFeeds(ArrayList<CircleFeed> feeds) {
        this.feeds = feeds;
    }
    public LiveData<Boolean> getListChanged() {
        return listChanged;
    }
    public LiveData<Integer> getTotal() {
        return total;
    }

    public LiveData<Boolean> getErrorState() {
        return errorState;
    }
    public void setSource(int pathIndex, String sourcePoint) {
        this.source = pathIndex;
        this.sourceId = sourcePoint;
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregisters the receiver registered in the constructor. The receiver references this
        // ViewModel, and unregistering lets both be released together.
        BroadcastUtils.unregisterReceiver(getApplication(), receiver);
    }
}
