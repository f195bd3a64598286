/*
 * Sends an edited proxy company to the server and publishes the server's returned copy in
 * proxyCompany. saveProxyCompany copies the needed fields from the bean into an update request.
 * The callbacks drive the loadingText and errorReason fields inherited from this module's own
 * BaseViewModel, setting a saving message on start and clearing it to an empty string on
 * completion. getProxyCompany returns the same LiveData object as the public field.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import com.mitera.bradelia.module.hunter2b.base.viewmodel.BaseViewModel;
import com.mitera.bradelia.module.hunter2b.net.bean.ProxyCompanyBean;
import com.mitera.bradelia.module.hunter2b.net.request.H2BProxyCompanyUpdateRequest;
import com.mitera.bradelia.module.hunter2b.net.response.H2BProxyCompanyUpdateResponse;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

public class HunterProxyComEditViewModel extends BaseViewModel {

    public MediatorLiveData<ProxyCompanyBean> proxyCompany = new MediatorLiveData<>();

    public HunterProxyComEditViewModel(Application application) {
        super(application);
    }

    public MediatorLiveData<ProxyCompanyBean> getProxyCompany() {
        return proxyCompany;
    }

    /**
     * 保存公司信息
     */
    public void saveProxyCompany(ProxyCompanyBean bean) {
        H2BProxyCompanyUpdateRequest request = new H2BProxyCompanyUpdateRequest(new ApiRequestCallback<H2BProxyCompanyUpdateResponse>() {
            @Override
            public void onStart() {
                loadingText.setValue("正在保存数据");
            }

            @Override
            public void handleInChildThread(RequestExtras<H2BProxyCompanyUpdateResponse> requestExtras) {
                H2BProxyCompanyUpdateResponse response = requestExtras.value;
                if (null != response) {
                    // A null response leaves proxyCompany unchanged; otherwise the posted value is
                    // the company from the response, not the bean passed in.
                    proxyCompany.postValue(response.proxyCom);
                }
            }

            @Override
            public void onSuccess(RequestExtras<H2BProxyCompanyUpdateResponse> requestExtras) {

            }

            @Override
            public void onFailed(HttpError errorReason) {
                // The outer class name is needed because the errorReason parameter shadows the
                // inherited errorReason field.
                HunterProxyComEditViewModel.this.errorReason.setValue(errorReason);
            }

            @Override
            public void onComplete() {
                loadingText.setValue("");
            }
        });
        request.brandId = bean.brandId;
        request.comId = bean.comId;
        request.proxyComId = bean.proxyComId;
        request.proxyComDesc = bean.proxyComDesc;
        // The request field showNameCode takes its value from the bean's name4GeekCode.
        request.showNameCode = bean.name4GeekCode;
        HttpLauncher.execute(request);
    }
}
