/*
 * Activity-scoped ViewModel for the list of jobs waiting to be opened. requestWaitOpenJobs fetches
 * that list, and batchOpenJobs submits the selected job ids. Both requests post an empty string to
 * mLoading on start and null on completion, send failures to mError, and post a non-null response
 * from handleInChildThread with postValue; their onSuccess callbacks do nothing.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.mvp.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetPromoteWaitOpenJobListRequest;
import net.bradelia.api.GetPromoteWaitOpenJobListResponse;
import net.bradelia.api.PromoteJobBatchOpenRequest;
import net.bradelia.api.PromoteJobBatchOpenResponse;
import net.bradelia.base.ApiRequestCallback;

public class PositionWaitOpenListViewModel extends BaseViewModel {
    /**
     * Holds the latest wait-open job list response; it is updated only when a non-null response
     * arrives.
     */
    public MutableLiveData<GetPromoteWaitOpenJobListResponse> waitOpenJobListLiveData = new MutableLiveData<>();
    /**
     * Holds the latest batch-open result; it is updated only when a non-null response arrives.
     */
    public MutableLiveData<PromoteJobBatchOpenResponse> batchOpenLiveData = new MutableLiveData<>();

    public PositionWaitOpenListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Scoped to the activity, so its fragments share one instance and its LiveData.
     */
    public static PositionWaitOpenListViewModel obtain(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(PositionWaitOpenListViewModel.class);
    }

    public void requestWaitOpenJobs() {
        GetPromoteWaitOpenJobListRequest request = new GetPromoteWaitOpenJobListRequest(new ApiRequestCallback<GetPromoteWaitOpenJobListResponse>() {
            @Override
            public void onStart() {
                mLoading.postValue("");
            }

            @Override
            public void onComplete() {
                mLoading.postValue(null);
            }

            @Override
            public void handleInChildThread(RequestExtras<GetPromoteWaitOpenJobListResponse> extras) {
                GetPromoteWaitOpenJobListResponse response = extras.value;
                // A null response is skipped, so observers keep the previously posted list.
                if (response != null) {
                    waitOpenJobListLiveData.postValue(response);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                mError.postValue(error);
            }

            @Override
            public void onSuccess(RequestExtras<GetPromoteWaitOpenJobListResponse> extras) {
            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * jobsSecurityIds is a single string that is sent as given; this method neither splits nor
     * validates it.
     */
    public void batchOpenJobs(String jobsSecurityIds) {
        PromoteJobBatchOpenRequest request = new PromoteJobBatchOpenRequest(new ApiRequestCallback<PromoteJobBatchOpenResponse>() {
            @Override
            public void onStart() {
                mLoading.postValue("");
            }

            @Override
            public void onComplete() {
                mLoading.postValue(null);
            }

            @Override
            public void handleInChildThread(RequestExtras<PromoteJobBatchOpenResponse> extras) {
                PromoteJobBatchOpenResponse response = extras.value;
                // A null response posts nothing, so batchOpenLiveData keeps its earlier value;
                // failures reach observers through mError instead.
                if (response != null) {
                    batchOpenLiveData.postValue(response);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                mError.postValue(error);
            }

            @Override
            public void onSuccess(RequestExtras<PromoteJobBatchOpenResponse> extras) {
            }
        });
        // The ids are set on the request after its callback is built but before execute sends it.
        request.jobsSecurityIds = jobsSecurityIds;
        HttpLauncher.execute(request);
    }
}
