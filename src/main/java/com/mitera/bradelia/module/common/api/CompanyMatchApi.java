/*
 * Wraps two autocomplete requests, one for company names and one for brands. Each request is built
 * with an ApiRequestCallback, filled from the arguments and sent through HttpLauncher.
 * requestMatch maps each server company entry into a CompanyMatchBean with its id, name and
 * highlight indexes. requestSuggest passes the brand list through as it arrives. Both callers'
 * callbacks run only on success; onFailed and onComplete are empty, so a failed request produces
 * no callback at all.
 */
package com.mitera.bradelia.module.common.api;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.CompanyMatchBean;

import net.bradelia.api.GetBrandSuggestRequest;
import net.bradelia.api.GetBrandSuggestResponse;
import net.bradelia.api.GetCompanySuggestRequest;
import net.bradelia.api.GetCompanySuggestResponse;
import net.bradelia.api.bean.ServerBrandSuggestBean;
import net.bradelia.api.bean.ServerCompanySuggestBean;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司名联想（公司联想接口）与品牌联想（品牌联想接口）；失败时不回调
 */
public class CompanyMatchApi {

    public interface MatchCallback {
        void onSuccess(List<CompanyMatchBean> list);
    }

    public interface SuggestCallback {
        void onSuggest(List<ServerBrandSuggestBean> beans);
    }

    public void requestMatch(String keyword, final MatchCallback callback) {
        GetCompanySuggestRequest request = new GetCompanySuggestRequest(new ApiRequestCallback<GetCompanySuggestResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetCompanySuggestResponse> data) {
                // The list is created even when the response or its companyList is null, so the
                // callback gets an empty list rather than null.
                List<CompanyMatchBean> list = new ArrayList<>();
                if (data.value != null && data.value.companyList != null) {
                    for (ServerCompanySuggestBean item : data.value.companyList) {
                        // Null entries are skipped, so the result can be shorter than the server
                        // list.
                        if (item == null) continue;
                        CompanyMatchBean bean = new CompanyMatchBean();
                        bean.companyId = item.comId;
                        bean.companyName = item.name;
                        // Highlight indexes are appended to the bean's autoCompleteBean index
                        // list.
                        if (item.highlightList != null) {
                            bean.autoCompleteBean.indexList.addAll(item.highlightList);
                        }
                        list.add(bean);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError reason) {
            }
        });
        // Request fields are filled after the callback is built and before execute sends the
        // request.
        request.name = keyword;
        HttpLauncher.execute(request);
    }

    public void requestSuggest(String industry, String name, final SuggestCallback callback) {
        GetBrandSuggestRequest request = new GetBrandSuggestRequest(new ApiRequestCallback<GetBrandSuggestResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetBrandSuggestResponse> data) {
                if (callback != null) {
                    // Unlike requestMatch, this can hand the callback null when the response body
                    // is absent, and the list is passed on without copying or filtering.
                    callback.onSuggest(data.value == null ? null : data.value.brandList);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError reason) {
            }
        });
        request.industry = industry;
        request.name = name;
        HttpLauncher.execute(request);
    }
}
