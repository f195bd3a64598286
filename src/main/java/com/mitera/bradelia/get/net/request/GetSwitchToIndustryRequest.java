/*
 * Issues a GET to the switch-to-industry endpoint and receives a GetSwitchToIndustryResponse. It
 * declares no fields, so the endpoint and the GET verb are all this class specifies.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 切换到行业
 */

public class GetSwitchToIndustryRequest extends BaseApiRequest<GetSwitchToIndustryResponse> {

    public GetSwitchToIndustryRequest(HttpCallback<GetSwitchToIndustryResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.getSwitchToIndustryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
