/*
 * Saves a text description for a company and brand pair and reports through saveResult whether the
 * save went through. setCompanyIds stores the two ids, and submitDescription later sends them with
 * the text, so the ids must be set first. Otherwise both go out as 0, the default for long fields.
 * No proxy company id is set on this request.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.mitera.bradelia.module.hunter2b.net.request.H2BProxyCompanyUpdateRequest;
import com.mitera.bradelia.module.hunter2b.net.response.H2BProxyCompanyUpdateResponse;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

public class HComIntroduceAddVIewModel extends BaseViewModel {

    public MutableLiveData<Boolean> saveResult = new MutableLiveData<>();

    long comId;
    long brandId;

    public HComIntroduceAddVIewModel(Application application) {
        super(application);
    }

    /**
     * saveResult gets true for any non-null response body and false for a null body or a failed
     * request; the response's contents are not checked.
     */
    public void submitDescription(String proxyComDesc) {
        H2BProxyCompanyUpdateRequest request = new H2BProxyCompanyUpdateRequest(new ApiRequestCallback<H2BProxyCompanyUpdateResponse>() {
            @Override
            public void onSuccess(RequestExtras<H2BProxyCompanyUpdateResponse> requestExtras) {
                H2BProxyCompanyUpdateResponse response = requestExtras.value;
                if (null == response) {
                    saveResult.postValue(false);
                    return;
                }
                saveResult.postValue(true);
            }

            @Override
            public void onFailed(HttpError errorReason) {
                saveResult.postValue(false);
            }

            @Override
            public void onComplete() {

            }
        });
        request.brandId = brandId;
        request.comId = comId;
        request.proxyComDesc = proxyComDesc;
        HttpLauncher.execute(request);
    }

    public void setCompanyIds(long comId, long brandId) {
        this.comId = comId;
        this.brandId = brandId;
    }

}
