/*
 * Runs a paged search for the question tab and adds results to a caller-supplied list, set through
 * setQaList, instead of publishing lists through LiveData. Page 1 clears that list before adding,
 * and later pages append to it. hasMore, failedState and finishedState tell observers when to
 * redraw. requestSearch reads the query and prefix from the GetSearchTextModel and sends pageIndex
 * with tab 2. Both setters must be called before the first request.
 */
package com.mitera.bradelia.get.search.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.net.bean.GetSearchQaBean;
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

public class GetSearchQaViewModel extends AndroidViewModel {
    private GetSearchTextModel searchTextModel;
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasMore = new MutableLiveData<>();
    /**
     * Held by reference and changed in place, so the caller sees each clear and append directly.
     */
    private ArrayList<GetSearchQaBean> qaList;

    private final int pageSize = 15;
    private int pageIndex = 1;
    private int tabType = 2;


    public GetSearchQaViewModel(Application application) {
        super(application);
    }

    private MutableLiveData<Boolean> failedState = new MutableLiveData<>();


    public void requestSearch() {
        GetSearchRequest request = new GetSearchRequest(new ApiRequestCallback<GetSearchResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetSearchResponse> response) {
                // A null questionList returns before any state changes, so hasMore, failedState
                // and finishedState keep their previous values.
                if (response == null || response.value.questionList == null)
                    return;

                // Example: page 1 with 15 results replaces the contents. Page 2 with 10 results
                // then appends, leaving 25 entries.
                if (pageIndex == 1) {
                    qaList.clear();
                }
                // Unlike the setValue calls around it, postValue delivers hasMore asynchronously,
                // so observers may see it after the other states.
                hasMore.postValue(response.value.hasMore);
                qaList.addAll(response.value.questionList);

                failedState.setValue(true);
                // Only an empty first page is reported, with the search text under p2 and the
                // response's lid under p4.
                if (pageIndex == 1) {
                    finishedState.setValue(true);
                    //空结果曝光埋点
                    if (LList.isEmpty(response.value.questionList)) {
                        AnalyticsTracker.create().setAction("get-search-result-question-expose")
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
                // pageIndex is not changed on failure, so after nextPage a new request asks for
                // the advanced page.
                failedState.setValue(true);
                loadingState.setValue(false);
            }
        });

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

    public void setQaList(ArrayList<GetSearchQaBean> qaList) {
        this.qaList = qaList;
    }

    public void setSearchTextModel(GetSearchTextModel searchTextModel) {
        this.searchTextModel = searchTextModel;
    }
}
