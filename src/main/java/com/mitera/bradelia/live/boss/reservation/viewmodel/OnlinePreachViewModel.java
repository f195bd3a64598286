/*
 * Pages through recruit records for one live session: refresh resets to page one and loadMore
 * advances the page, and both send the same request through fetchRecords. Results and completion
 * flags go to separate LiveData pairs, so the view can tell a reload from an appended page.
 * setLiveId should be called before either, since the request reads liveId as it stands at that
 * moment. Failures go to showError from the base class.
 */
package com.mitera.bradelia.live.boss.reservation.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.live.net.request.GetLiveRecruitRecordsRequest;
import com.mitera.bradelia.live.net.response.GetLiveRecruitRecordsResponse;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

public class OnlinePreachViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> refreshComplete = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadMoreComplete = new MutableLiveData<>();
    public final MutableLiveData<GetLiveRecruitRecordsResponse> refreshResult = new MutableLiveData<>();
    public final MutableLiveData<GetLiveRecruitRecordsResponse> loadMoreResult = new MutableLiveData<>();

    private String liveId;
    // pages start at 1
    private int page = 1;

    public OnlinePreachViewModel(Application application) {
        super(application);
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void refresh() {
        // The page is reset before fetchRecords, because that method reads the field when it
        // builds the request.
        page = 1;
        fetchRecords(new ApiRequestCallback<GetLiveRecruitRecordsResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetLiveRecruitRecordsResponse> extras) {
                refreshResult.setValue(extras.value);
            }

            @Override
            public void onComplete() {
                refreshComplete.setValue(true);
            }

            @Override
            public void onFailed(HttpError httpError) {
                showError(httpError);
            }
        });
    }

    public void loadMore() {
        // The counter advances before the request is built for the same reason, so from a fresh
        // refresh the first loadMore asks for page 2 and the next for page 3.
        page++;
        fetchRecords(new ApiRequestCallback<GetLiveRecruitRecordsResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetLiveRecruitRecordsResponse> extras) {
                loadMoreResult.setValue(extras.value);
            }

            @Override
            public void onComplete() {
                loadMoreComplete.setValue(true);
            }

            @Override
            public void onFailed(HttpError httpError) {
                showError(httpError);
            }
        });
    }

    /**
     * Reads liveId and page at call time, so callers set the page first and the callback decides
     * which LiveData receives the result.
     */
    private void fetchRecords(ApiRequestCallback<GetLiveRecruitRecordsResponse> cb) {
        final GetLiveRecruitRecordsRequest request = new GetLiveRecruitRecordsRequest(cb);
        request.lid = liveId;
        request.page = page;
        // Each request asks for a fixed 15 records, whichever page it is for.
        request.pageSize = 15;
        request.execute();
    }
}
