/*
 * Backs a company-name step: querySuggestions fetches companies matching typed text into
 * suggestions, and queryBrands fetches the brands under a company name into brands. The two
 * requests are independent and each writes only its own LiveData. suggestions is only posted when
 * a response arrives. brands is posted on every outcome, with null standing for a failure or an
 * empty result.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.mitera.bradelia.module.hunter2b.net.bean.Hunter2BProxyComSuggestBean;
import com.mitera.bradelia.module.hunter2b.net.bean.Hunter2bBrandItemBean;
import com.mitera.bradelia.module.hunter2b.net.request.H2BGetProxyComSuggestListRequest;
import com.mitera.bradelia.module.hunter2b.net.request.H2BProxyCompanyBrandSelectRequest;
import com.mitera.bradelia.module.hunter2b.net.response.H2BGetProxyComSuggestListResponse;
import com.mitera.bradelia.module.hunter2b.net.response.H2BProxyCompanyBrandSelectResponse;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HComNameViewModel extends BaseViewModel {

    public MutableLiveData<List<Hunter2BProxyComSuggestBean>> suggestions = new MutableLiveData<>();

    public MutableLiveData<List<Hunter2bBrandItemBean>> brands = new MutableLiveData<>();

    public HComNameViewModel(Application application) {
        super(application);
    }

    /**
     * Null or failed responses post nothing, so suggestions keeps the last list it had; a present
     * response may still carry a null companys list, which is posted as is.
     */
    public void querySuggestions(String comName) {
        H2BGetProxyComSuggestListRequest request = new H2BGetProxyComSuggestListRequest(new ApiRequestCallback<H2BGetProxyComSuggestListResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<H2BGetProxyComSuggestListResponse> requestExtras) {
                H2BGetProxyComSuggestListResponse response = requestExtras.value;
                if (null != response) {
                    suggestions.postValue(response.companys);
                }
            }

            @Override
            public void onSuccess(RequestExtras<H2BGetProxyComSuggestListResponse> requestExtras) {

            }

            @Override
            public void onFailed(HttpError errorReason) {
            }

            @Override
            public void onComplete() {

            }
        });
        // A comName that LText.empty reports as empty is sent as an empty string rather than as
        // passed in.
        request.comName = LText.empty(comName) ? "" : comName;
        HttpLauncher.execute(request);
    }

    public void queryBrands(String comName) {
        H2BProxyCompanyBrandSelectRequest request = new H2BProxyCompanyBrandSelectRequest(new ApiRequestCallback<H2BProxyCompanyBrandSelectResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<H2BProxyCompanyBrandSelectResponse> requestExtras) {
                H2BProxyCompanyBrandSelectResponse response = requestExtras.value;
                // The brands are copied into a fresh ArrayList, so the posted list is not the
                // response object's own list; an empty or missing list posts null instead of an
                // empty list, and observers must treat null as nothing to choose.
                if (null != response && null != response.brands && !response.brands.isEmpty()) {
                    List<Hunter2bBrandItemBean> list = new ArrayList<>();
                    list.addAll(response.brands);
                    brands.postValue(list);
                } else {
                    brands.postValue(null);
                }
            }

            @Override
            public void onSuccess(RequestExtras<H2BProxyCompanyBrandSelectResponse> requestExtras) {

            }

            @Override
            public void onFailed(HttpError errorReason) {
                // errorReason is null-checked before its message is used; brands is still set to
                // null afterwards, matching the empty-result case.
                if (null != errorReason) {
                    T.ss(errorReason.getErrorReason());
                }
                brands.postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        request.comName = comName;
        HttpLauncher.execute(request);
    }

}
