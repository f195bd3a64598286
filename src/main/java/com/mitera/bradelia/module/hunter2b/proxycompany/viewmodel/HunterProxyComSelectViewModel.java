/*
 * Fetches the proxy companies matching a search text and publishes two results from one response:
 * the company list to proxies and a list of names as LevelBean entries to proxyNames.
 * queryProxyCompanies is the only method that makes the request. Both LiveData fields are updated
 * together from the same response.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;

import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.mitera.bradelia.module.hunter2b.net.bean.ProxyCompanyBean;
import com.mitera.bradelia.module.hunter2b.net.request.H2BGetProxyCompanyListRequest;
import com.mitera.bradelia.module.hunter2b.net.response.H2BGetProxyCompanyListResponse;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HunterProxyComSelectViewModel extends BaseViewModel {

    public MediatorLiveData<List<ProxyCompanyBean>> proxies = new MediatorLiveData<>();

    public MediatorLiveData<List<LevelBean>> proxyNames = new MediatorLiveData<>();

    public HunterProxyComSelectViewModel(Application application) {
        super(application);
    }

    public void queryProxyCompanies(String queryName) {
        H2BGetProxyCompanyListRequest request = new H2BGetProxyCompanyListRequest(new ApiRequestCallback<H2BGetProxyCompanyListResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void handleInChildThread(RequestExtras<H2BGetProxyCompanyListResponse> requestExtras) {
                H2BGetProxyCompanyListResponse response = requestExtras.value;
                // A null response or a failed request posts nothing to either field, so observers
                // keep whatever lists they last received; null lists inside a present response are
                // posted as is.
                if (null != response) {
                    proxies.postValue(response.proxys);
                    proxyNames.postValue(response.proxyNames);
                }
            }

            @Override
            public void onSuccess(RequestExtras<H2BGetProxyCompanyListResponse> requestExtras) {

            }

            @Override
            public void onFailed(HttpError errorReason) {

            }

            @Override
            public void onComplete() {

            }
        });
        // A null query is sent as an empty string.
        request.queryName = TextUtils.isEmpty(queryName) ? "" : queryName;
        HttpLauncher.execute(request);
    }
}
