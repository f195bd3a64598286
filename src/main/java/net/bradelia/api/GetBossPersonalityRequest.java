/*
 * A GET to the boss labels endpoint with no parameters; its reply type is
 * GetBossPersonalityResponse, and the constructor passes its callback to the base class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBossPersonalityRequest extends BaseApiRequest<GetBossPersonalityResponse> {
    public GetBossPersonalityRequest(HttpCallback<GetBossPersonalityResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossLabelsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
