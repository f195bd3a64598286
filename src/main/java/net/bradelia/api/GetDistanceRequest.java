/*
 * Fetches distance filter options with a parameterless GET to ApiUrls.distanceFilterApi, returned
 * as GetDistanceResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetDistanceRequest extends BaseApiRequest<GetDistanceResponse> {

    /**
     * This is the only constructor, so every instance is built with a callback for the base class.
     */
    public GetDistanceRequest(HttpCallback<GetDistanceResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.distanceFilterApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
