/*
 * Loads the brands a named company can choose, records the user's picks, and checks a company,
 * brand and proxy-company combination with the server. queryBrands posts the server list to
 * brands, with the default brand already marked checked. The screen reports picks through
 * selectBrand and deselectBrand, which fill selectedBrands, and reads them back with the two
 * getters. checkCompany reports true or false through checkResult.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.mitera.bradelia.module.hunter2b.net.bean.Hunter2bBrandItemBean;
import com.mitera.bradelia.module.hunter2b.net.request.H2BGetComCheckRequest;
import com.mitera.bradelia.module.hunter2b.net.request.H2BProxyCompanyBrandSelectRequest;
import com.mitera.bradelia.module.hunter2b.net.response.H2BGetComCheckResponse;
import com.mitera.bradelia.module.hunter2b.net.response.H2BProxyCompanyBrandSelectResponse;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.bradelia.base.ApiRequestCallback;

public class HComBrandViewModel extends BaseViewModel {

    public MutableLiveData<List<Hunter2bBrandItemBean>> brands = new MutableLiveData<>();

    public MutableLiveData<Boolean> checkResult = new MutableLiveData<>();

    /**
     * The getters read only the first element the iterator yields, and HashSet gives no order, so
     * their result is only determinate while at most one brand is held.
     */
    public Set<Hunter2bBrandItemBean> selectedBrands = new HashSet<>();

    public HComBrandViewModel(Application application) {
        super(application);
    }

    /**
     * Returns 0 for an empty set, otherwise the brandId of the first element iterated;
     * getSelectedBrandName mirrors this with an empty string.
     */
    public long getSelectedBrandId() {
        if (this.selectedBrands.isEmpty()) {
            return 0;
        }
        return this.selectedBrands.iterator().next().brandId;
    }

    public String getSelectedBrandName() {
        if (this.selectedBrands.isEmpty()) {
            return "";
        }
        return this.selectedBrands.iterator().next().name;
    }

    /**
     * With brands 7, 9 and 12 and defaultSelected 9, only the second item gets checked = true; the
     * loop stops at the first match, and 0 or a negative id marks none. A null response or a null
     * or empty list posts nothing, so brands keeps its previous value.
     */
    public void queryBrands(String comName, long defaultSelected) {
        H2BProxyCompanyBrandSelectRequest request = new H2BProxyCompanyBrandSelectRequest(new ApiRequestCallback<H2BProxyCompanyBrandSelectResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<H2BProxyCompanyBrandSelectResponse> requestExtras) {
                H2BProxyCompanyBrandSelectResponse response = requestExtras.value;
                if (null == response) {
                    return;
                }
                List<Hunter2bBrandItemBean> brandItems = response.brands;
                if (null != brandItems && !brandItems.isEmpty()) {
                    if (defaultSelected > 0) {
                        for (Hunter2bBrandItemBean itemBean : brandItems) {
                            if (itemBean.brandId == defaultSelected) {
                                itemBean.checked = true;
                                break;
                            }
                        }
                    }
                    brands.postValue(brandItems);
                }
            }

            @Override
            public void onSuccess(RequestExtras<H2BProxyCompanyBrandSelectResponse> requestExtras) {

            }

            @Override
            public void onFailed(HttpError errorReason) {
                // Only a non-empty reason reaches T.ss, so failures without text show nothing.
                if (!TextUtils.isEmpty(errorReason.getErrorReason())) {
                    T.ss(errorReason.getErrorReason());
                }
            }

            @Override
            public void onComplete() {

            }
        });
        request.comName = comName;
        HttpLauncher.execute(request);
    }

    public void selectBrand(Hunter2bBrandItemBean brand) {
        selectedBrands.add(brand);
    }

    public void deselectBrand(Hunter2bBrandItemBean brand) {
        selectedBrands.remove(brand);
    }

    /**
     * Any non-null response body counts as a pass without its fields being read; a null body or a
     * failed request posts false.
     */
    public void checkCompany(long comId, long brandId, long proxyComId) {
        H2BGetComCheckRequest request = new H2BGetComCheckRequest(new ApiRequestCallback<H2BGetComCheckResponse>() {
            @Override
            public void onSuccess(RequestExtras<H2BGetComCheckResponse> requestExtras) {
                H2BGetComCheckResponse response = requestExtras.value;
                if (null == response) {
                    checkResult.postValue(false);
                    return;
                }
                checkResult.postValue(true);
            }

            @Override
            public void onFailed(HttpError errorReason) {
                checkResult.postValue(false);
                T.ss(errorReason.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.comId = comId;
        request.proxyComId = proxyComId;
        request.brandId = brandId;
        HttpLauncher.execute(request);
    }
}
