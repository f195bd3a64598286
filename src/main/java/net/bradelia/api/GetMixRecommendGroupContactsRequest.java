/*
 * Fetches the mixed list of recommended group contacts with a parameterless GET. The callback
 * passed to the constructor, typed for GetMixRecommendGroupContactsResponse, goes straight to the
 * base request.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetMixRecommendGroupContactsRequest extends BaseApiRequest<GetMixRecommendGroupContactsResponse> {

    public GetMixRecommendGroupContactsRequest(HttpCallback<GetMixRecommendGroupContactsResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupMixedRecommendApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
