/*
 * GET request that fetches the boss search filter options. It declares no fields of its own, and
 * the filter lists come back in BossSearchGetFilterConditionResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossSearchGetFilterConditionRequest extends BaseApiRequest<BossSearchGetFilterConditionResponse> {

    public BossSearchGetFilterConditionRequest(HttpCallback<BossSearchGetFilterConditionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The endpoint is fixed, with no role branch, unlike BossSearchGeekRequest.
        return ApiUrls.bossSearchFilterApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
