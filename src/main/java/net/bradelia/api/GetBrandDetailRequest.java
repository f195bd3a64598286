/*
 * Describes a GET call to ApiUrls.brandComDetailApi with no parameters of its own. The callback,
 * typed to GetBrandDetailResponse, is handed to BaseApiRequest, and the overrides give only the
 * endpoint and the method.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBrandDetailRequest extends BaseApiRequest<GetBrandDetailResponse> {

    public GetBrandDetailRequest(HttpCallback<GetBrandDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandComDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
