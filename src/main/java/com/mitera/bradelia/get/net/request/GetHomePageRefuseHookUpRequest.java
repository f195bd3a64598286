/*
 * Describes a POST to ApiUrls.homePageRefuseHookUpApi whose single Gson-exposed field is geekId,
 * with the reply typed as GetHomePageRefuseHookUpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetHomePageRefuseHookUpRequest extends BaseApiRequest<GetHomePageRefuseHookUpResponse> {

    /**
     * geekId is a long, so if the caller never assigns it, its value is 0 rather than null.
     */
    @Expose
    public long geekId;

    public GetHomePageRefuseHookUpRequest(HttpCallback<GetHomePageRefuseHookUpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.homePageRefuseHookUpApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
