/*
 * Fetches job name and job class suggestions for a keyword, sending the jobType fixed at
 * construction with each request. Each search builds a request with its callback, fills name and
 * jobType, and hands it to HttpLauncher.execute. Results reach the caller's callback only when the
 * response value is non-null; on failure the error reason goes to T.ss and the caller's callback
 * is not invoked. Only the class search shows a progress dialog on the BaseActivity.
 */
package com.mitera.bradelia.module.position.utils;

import com.mitera.bradelia.base.BaseActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetJobClassSuggestRequest;
import net.bradelia.api.GetJobClassSuggestResponse;
import net.bradelia.api.GetJobNameSuggestRequest;
import net.bradelia.api.GetJobNameSuggestResponse;
import net.bradelia.api.bean.ServerJobClassSuggestBean;
import net.bradelia.api.bean.ServerJobNameSuggestBean;
import net.bradelia.base.ApiRequestCallback;

public class JobSuggestLoader {

    public interface JobClassSuggestCallback {
        void onSuccess(List<ServerJobClassSuggestBean> jobClassSuggests);

    }

    public interface JobNameSuggestCallback {
        void onJobNameSuggested(List<ServerJobNameSuggestBean> jobNameSuggested);
    }

    /**
     * Used only by searchJobClasses, to open and close its progress dialog.
     */
    private BaseActivity activity;
    private int jobType;

    public JobSuggestLoader(BaseActivity activity, int jobType) {
        this.activity = activity;
        this.jobType = jobType;
    }

    /**
     * No progress dialog and an empty onComplete, so name searches run without any visible loading
     * state.
     */
    public void searchJobNames(String name, JobNameSuggestCallback callback) {
        GetJobNameSuggestRequest request = new GetJobNameSuggestRequest(new ApiRequestCallback<GetJobNameSuggestResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetJobNameSuggestResponse> extras) {
                GetJobNameSuggestResponse suggest = extras.value;
                if (suggest != null) {
                    callback.onJobNameSuggested(suggest.jobNameSuggest);
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        // The fields are set after the callback is built but before execute, so the request goes
        // out with them.
        request.name = name;
        request.jobType = jobType;
        HttpLauncher.execute(request);
    }

    public void searchJobClasses(String keyword, JobClassSuggestCallback classCallback) {
        GetJobClassSuggestRequest request = new GetJobClassSuggestRequest(new ApiRequestCallback<GetJobClassSuggestResponse>() {
            // Opens the dialog that onComplete below dismisses.
            @Override
            public void onStart() {
                activity.showProgressDialog("正在获取数据");
            }

            @Override
            public void onSuccess(RequestExtras<GetJobClassSuggestResponse> extras) {
                GetJobClassSuggestResponse suggest = extras.value;
                if (suggest != null) {
                    classCallback.onSuccess(suggest.jobPositionSuggest);
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }
        });
        request.name = keyword;
        request.jobType = jobType;
        HttpLauncher.execute(request);
    }

}
