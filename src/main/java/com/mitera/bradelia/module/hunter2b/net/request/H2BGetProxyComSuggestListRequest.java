/*
 * GET call to proxycom/suggest under the API base URL, sending the typed company-name text as
 * comName. The callback gets an H2BGetProxyComSuggestListResponse, whose companys list holds one
 * suggestion per match along with its highlight ranges.
 */
package com.mitera.bradelia.module.hunter2b.net.request;

import com.google.gson.annotations.Expose;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.hunter2b.net.response.H2BGetProxyComSuggestListResponse;

import net.bradelia.base.BaseApiRequest;

/**
 * 输入公司名的联想列表
 */
public class H2BGetProxyComSuggestListRequest extends BaseApiRequest<H2BGetProxyComSuggestListResponse> {

    @Expose
    public String comName;

    public H2BGetProxyComSuggestListRequest(HttpCallback<H2BGetProxyComSuggestListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getApiBaseUrl() + "zpboss/app/hunter/proxycom/suggest";
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
