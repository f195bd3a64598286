/*
 * GET request to the distance-filter endpoint with no extra fields. It delivers a
 * GetDistanceResponse to the callback passed in.
 */
package com.selrara.network.request;

import com.selrara.network.response.GetDistanceResponse;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetDistanceRequest extends BaseApiRequest<GetDistanceResponse> {

    public GetDistanceRequest(HttpCallback<GetDistanceResponse> callback) {
        super(callback);
    }

    /**
     * The URL lives in ApiUrls, so the endpoint can change without touching this class.
     */
    @Override
    public String getUrl() {
        return ApiUrls.distanceFilterApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
