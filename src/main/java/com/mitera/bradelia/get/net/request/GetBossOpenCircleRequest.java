/*
 * GET call with no parameters of its own to the boss open-circle endpoint, and the callback
 * receives the parsed GetBossOpenCircleResponse. The URL is fixed, unlike the role-dependent
 * circle requests.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBossOpenCircleRequest extends BaseApiRequest<GetBossOpenCircleResponse> {

    public GetBossOpenCircleRequest(HttpCallback<GetBossOpenCircleResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_BOSS_OPEN_CIRCLE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
