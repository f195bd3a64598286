/*
 * Runs a paged search for the knowledge tab and splits results between a first-page list and a
 * load-more list, so observers can either replace or append. requestSearch reads the query and
 * prefix from the GetSearchTextModel and sends the current pageIndex with tab 3. Callers move
 * between pages with nextPage or setPageIndex before calling it. Success publishes the list, the
 * page-1 superManager value and hasMore. Failure steps pageIndex back one so the same page can be
 * requested again. setSearchTextModel must be called first, because requestSearch dereferences it.
 */
package com.mitera.bradelia.get.search.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.net.bean.GetFeed;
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

public class GetSearchKnowViewModel extends AndroidViewModel {
    private GetSearchTextModel searchTextModel;
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasMore = new MutableLiveData<>();
    private MutableLiveData<Integer> superManagerLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<GetFeed>> knowledgeListLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<GetFeed>> knowledgeMoreLiveData = new MutableLiveData<>();

    private final int pageSize = 15;
    /**
     * Starts at 1. Page 1 means a fresh result set and decides replace versus append in onSuccess.
     */
    private int pageIndex = 1;
    /**
     * Sent as the request's tab parameter, the string "3".
     */
    private int tabType = 3;

    public GetSearchKnowViewModel(Application application) {
        super(application);
    }

    private MutableLiveData<Boolean> failedState = new MutableLiveData<>();



    public void requestSearch() {
        GetSearchRequest request = new GetSearchRequest(new ApiRequestCallback<GetSearchResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetSearchResponse> response) {
                if (response == null )return;
                // A null knowledgeList skips every list and state update, but hasMore below is
                // still published.
                if (response.value.knowledgeList != null) {
                    // Example: after nextPage moves from 1 to 2, results go to
                    // knowledgeMoreLiveData and superManager keeps its page-1 value.
                    if (pageIndex == 1) {
                        knowledgeListLiveData.setValue( response.value.knowledgeList);
                        superManagerLiveData.setValue(response.value.superManager);
                    } else {
                        knowledgeMoreLiveData.setValue(response.value.knowledgeList);
                    }
                    failedState.setValue(true);
                    // Only the first page sets finishedState and may report an empty result. An
                    // empty later page is not reported.
                    if (pageIndex == 1) {
                        finishedState.setValue(true);
                        //空结果曝光埋点
                        if (LList.isEmpty(response.value.knowledgeList)) {
                            // Sends the current search text under p2 and the response's lid under
                            // p4.
                            AnalyticsTracker.create().setAction("get-search-result-content-expose")
                                    .put("p", "")
                                    .put("p2", searchTextModel.getSearchText())
                                    .put("p4", response.value.lid)
                                    .send();
                        }
                    }
                }

                hasMore.setValue(response.value.hasMore);
            }

            @Override
            public void onComplete() {
                loadingState.setValue(false);
            }

            @Override
            public void onFailed(HttpError error) {
                // Undoes the nextPage increment for this request, so a retry asks for the same
                // page. Indexes of 1 or below are left unchanged.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                failedState.setValue(true);
                loadingState.setValue(false);
            }
        });
        // The prefix is sent in extra_map, separately from the query text.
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

    public void setSearchTextModel(GetSearchTextModel searchTextModel) {
        this.searchTextModel = searchTextModel;
    }

    public MutableLiveData<ArrayList<GetFeed>> getKnowledgeList() {
        return knowledgeListLiveData;
    }

    public MutableLiveData<ArrayList<GetFeed>> getKnowledgeMoreList() {
        return knowledgeMoreLiveData;
    }

    public MutableLiveData<Integer> getSuperManagerLiveData() {
        return superManagerLiveData;
    }
}
