/*
 * Parameterless GET to ApiUrls.directCallGuideApi for guide content, returned as
 * GetDirectCallGuideResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetDirectCallGuideRequest extends BaseApiRequest<GetDirectCallGuideResponse> {

    /**
     * Builds the request with no callback; the other constructor passes one to the base class.
     */
    public GetDirectCallGuideRequest() {
        super();
    }

    public GetDirectCallGuideRequest(HttpCallback<GetDirectCallGuideResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.directCallGuideApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
