/*
 * Describes a GET call to ApiUrls.bossSampleProfileApi that carries no parameters. The callback,
 * typed to GetBossSampleProfileResponse, goes to BaseApiRequest, and the two overrides supply only
 * the endpoint and the method.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBossSampleProfileRequest extends BaseApiRequest<GetBossSampleProfileResponse> {

    public GetBossSampleProfileRequest(HttpCallback<GetBossSampleProfileResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossSampleProfileApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
