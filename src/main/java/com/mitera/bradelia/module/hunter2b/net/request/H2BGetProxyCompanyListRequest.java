/*
 * GET call to proxycom/list under the API base URL, filtered by queryName. The callback gets an
 * H2BGetProxyCompanyListResponse, which carries both the hunter's proxy companies and a list of
 * LevelBean name options.
 */
package com.mitera.bradelia.module.hunter2b.net.request;

import com.google.gson.annotations.Expose;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.hunter2b.net.response.H2BGetProxyCompanyListResponse;

import net.bradelia.base.BaseApiRequest;

/**
 * 猎头的代招公司列表
 */
public class H2BGetProxyCompanyListRequest extends BaseApiRequest<H2BGetProxyCompanyListResponse> {

    @Expose
    public String queryName;

    public H2BGetProxyCompanyListRequest(HttpCallback<H2BGetProxyCompanyListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getApiBaseUrl() + "zpboss/app/hunter/proxycom/list";
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
