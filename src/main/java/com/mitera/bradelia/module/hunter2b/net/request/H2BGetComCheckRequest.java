/*
 * POST call to the proxycom/check path under the API base URL, carrying the @Expose fields comId,
 * brandId and proxyComId as parameters. The typed callback receives an H2BGetComCheckResponse,
 * which adds no fields to the shared HttpResponse.
 */
package com.mitera.bradelia.module.hunter2b.net.request;

import com.google.gson.annotations.Expose;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.hunter2b.net.response.H2BGetComCheckResponse;

import net.bradelia.base.BaseApiRequest;

/**
 * 校验代招公司与品牌
 */
public class H2BGetComCheckRequest extends BaseApiRequest<H2BGetComCheckResponse> {

    @Expose
    public long comId;

    @Expose
    public long brandId;

    @Expose
    public long proxyComId;

    public H2BGetComCheckRequest(HttpCallback<H2BGetComCheckResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getApiBaseUrl() + "zpboss/app/hunter/proxycom/check";
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
