/*
 * Loads list pages for the list activity and publishes them through LiveData. loadList stores
 * identity, resets to page 1 and posts to listData; loadMore increments the page and posts to
 * moreListData. Each posts true to its own finished flag on completion and sends failures to
 * showError. Both use requestList, which sends the stored identity, the current pageNo and a fixed
 * page size of 15.
 */
package com.mitera.bradelia.live.bluecollar.order.page.list;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.live.net.request.BlueLiveListRequest;
import com.mitera.bradelia.live.net.response.BlueLiveListResponse;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

public class BlueLiveListViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> refreshFinished = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadMoreFinished = new MutableLiveData<>();
    public final MutableLiveData<BlueLiveListResponse> listData = new MutableLiveData<>();
    public final MutableLiveData<BlueLiveListResponse> moreListData = new MutableLiveData<>();
    /**
     * Starts at 1. loadList resets it and loadMore increments it before the request; the request's
     * outcome does not change it.
     */
    private int pageNo = 1;
    /**
     * Set only by loadList; loadMore reuses the identity from the last full load.
     */
    private int identity;

    public BlueLiveListViewModel(@NonNull Application application) {
        super(application);
    }


    public void loadList(int identity) {
        this.identity = identity;
        this.pageNo = 1;
        requestList(new ApiRequestCallback<BlueLiveListResponse>() {
            @Override
            public void onSuccess(RequestExtras<BlueLiveListResponse> result) {
                // result.value may be null; the activity treats null as an empty list.
                listData.setValue(result.value);
            }

            @Override
            public void onComplete() {
                refreshFinished.setValue(true);
            }

            @Override
            public void onFailed(HttpError error) {
                showError(error);
            }
        });
    }

    public void loadMore() {
        pageNo++;
        requestList(new ApiRequestCallback<BlueLiveListResponse>() {
            @Override
            public void onSuccess(RequestExtras<BlueLiveListResponse> result) {
                moreListData.setValue(result.value);
            }

            @Override
            public void onComplete() {
                loadMoreFinished.setValue(true);
            }

            @Override
            public void onFailed(HttpError error) {
                showError(error);
            }
        });
    }

    /**
     * Requests are not tracked or cancelled here, so a refresh and a load-more can run at the same
     * time. After loadList and two loadMore calls, this sends pageNo 3 with pageSize 15.
     */
    private void requestList(ApiRequestCallback<BlueLiveListResponse> callback) {
        BlueLiveListRequest liveListRequest = new BlueLiveListRequest(callback);
        liveListRequest.identity = identity;
        liveListRequest.pageNo = pageNo;
        liveListRequest.pageSize = 15;
        liveListRequest.execute();
    }
}
