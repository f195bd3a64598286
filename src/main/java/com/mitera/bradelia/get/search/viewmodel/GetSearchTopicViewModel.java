/*
 * Runs a paged search for the topic tab and keeps the results in topicList, which starts empty and
 * can be replaced with a caller-owned list. Page 1 clears the list before adding, and later pages
 * append. hasMore, failedState and finishedState tell observers when to redraw. requestSearch
 * reads the query and prefix from the GetSearchTextModel set by setSearchTextModel and sends
 * pageIndex with tab 0. A failed request on a later page steps pageIndex back, so the next request
 * asks for the same page.
 */
package com.mitera.bradelia.get.search.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.net.bean.GetSearchTopicBean;
import com.mitera.bradelia.get.net.request.GetSearchRequest;
import com.mitera.bradelia.get.net.request.GetSearchResponse;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.bradelia.base.ApiRequestCallback;

public class GetSearchTopicViewModel extends AndroidViewModel {
    private GetSearchTextModel searchTextModel;
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasMore = new MutableLiveData<>();
    /**
     * Starts empty so requestSearch works without setTopicList. A list passed to setTopicList is
     * then cleared and filled in place.
     */
    private ArrayList<GetSearchTopicBean> topicList = new ArrayList<>();

    private final int pageSize = 15;
    private int pageIndex = 1;
    private int tabType = 0;

    public GetSearchTopicViewModel(Application application) {
        super(application);
    }

    private MutableLiveData<Boolean> failedState = new MutableLiveData<>();

    public void requestSearch() {

        GetSearchRequest request = new GetSearchRequest(new ApiRequestCallback<GetSearchResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetSearchResponse> response) {
                // A null topicList returns before any state changes, leaving the list and hasMore
                // as they were.
                if (response == null || response.value.topicList == null)
                    return;

                // Example: page 1 with 15 topics leaves 15 entries. After nextPage, a page 2 with
                // 5 topics leaves 20.
                if (pageIndex == 1) {
                    topicList.clear();
                }
                topicList.addAll(response.value.topicList);
                failedState.setValue(true);
                hasMore.setValue(response.value.hasMore);

                // Only the first page sets finishedState and may log an empty result, with the
                // search text under p2 and the response's lid under p4.
                if (pageIndex == 1) {
                    finishedState.setValue(true);
                    //空结果曝光埋点
                    if (LList.isEmpty(response.value.topicList)) {
                        AnalyticsTracker.create().setAction("get-search-result-topic-expose")
                                .put("p", "")
                                .put("p2", searchTextModel.getSearchText())
                                .put("p4", response.value.lid)
                                .send();
                    }
                }
            }

            @Override
            public void onComplete() {
                loadingState.setValue(false);
            }

            @Override
            public void onFailed(HttpError error) {
                // Undoes the nextPage increment for this request. At page 1 there is nothing to
                // undo.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                failedState.setValue(true);
                loadingState.setValue(false);
            }
        });


        // The prefix goes in extra_map, while the search text goes in query.
        Map robotParamMap = new HashMap<>();
        robotParamMap.put("prefix", searchTextModel.getSearchPrefix());
        request.extra_map = robotParamMap;
        request.query = searchTextModel.searchText;
        request.page = pageIndex;
        request.tab = "" + tabType;
        HttpLauncher.execute(request);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<Boolean> getHasMore() {
        return hasMore;
    }

    public LiveData<Boolean> getFailedState() {
        return failedState;
    }

    public void nextPage() {
        pageIndex++;
    }

    private MutableLiveData<Boolean> finishedState = new MutableLiveData<>();

    public LiveData<Boolean> getFinishedState() {
        return finishedState;
    }

    public void setTopicList(ArrayList<GetSearchTopicBean> topicList) {
        this.topicList = topicList;
    }

    public void setSearchTextModel(GetSearchTextModel searchTextModel) {
        this.searchTextModel = searchTextModel;
    }
}
