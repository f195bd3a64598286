/*
 * GET call to proxycom/brand/list under the API base URL, looking up the brands registered under
 * comName. The response's brands list holds Hunter2bBrandItemBean entries, and their checked flag
 * marks the preselected ones.
 */
package com.mitera.bradelia.module.hunter2b.net.request;

import com.google.gson.annotations.Expose;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.hunter2b.net.response.H2BProxyCompanyBrandSelectResponse;

import net.bradelia.base.BaseApiRequest;

/**
 * 公司名下的品牌列表
 */
public class H2BProxyCompanyBrandSelectRequest extends BaseApiRequest<H2BProxyCompanyBrandSelectResponse> {

    @Expose
    public String comName;

    public H2BProxyCompanyBrandSelectRequest(HttpCallback<H2BProxyCompanyBrandSelectResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getApiBaseUrl() + "zpboss/app/hunter/proxycom/brand/list";
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
