/*
 * Fetches the current user's work experience for a brand with GetBrandWorkExpRequest and keeps the
 * returned value in workExp.
 */
package com.mitera.bradelia.module.completecompany.manager.workexp;

import androidx.fragment.app.FragmentActivity;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetBrandWorkExpRequest;
import net.bradelia.api.GetBrandWorkExpResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 读取当前用户在某品牌写过的工作体验
 */
public class WorkExpManager {

    private final FragmentActivity activity;
    private GetBrandWorkExpResponse workExp;

    public WorkExpManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public void loadWorkExp(String brandId) {
        GetBrandWorkExpRequest request = new GetBrandWorkExpRequest(new ApiRequestCallback<GetBrandWorkExpResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetBrandWorkExpResponse> data) {
                // Stores the response only while the activity is not finishing, so a reply that
                // arrives after the screen closes is dropped. A failure leaves any earlier value
                // in place.
                if (activity != null && !activity.isFinishing()) {
                    workExp = data.value;
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.brandId = brandId;
        HttpLauncher.execute(request);
    }
}
