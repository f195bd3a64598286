/*
 * Describes a GET call to ApiUrls.brandCompleteAllowApi with no parameters. The callback, typed to
 * GetBrandCompleteAllowResponse, is passed to BaseApiRequest, and the overrides supply that
 * endpoint and the GET method.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBrandCompleteAllowRequest extends BaseApiRequest<GetBrandCompleteAllowResponse> {

    public GetBrandCompleteAllowRequest(HttpCallback<GetBrandCompleteAllowResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandCompleteAllowApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
