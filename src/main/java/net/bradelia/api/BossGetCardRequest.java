/*
 * Describes a parameterless GET to ApiUrls.f2CardApi whose reply type is BossGetF2CardResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetCardRequest extends BaseApiRequest<BossGetF2CardResponse> {

    /**
     * Builds the request without a callback, while the other constructor passes its callback to
     * BaseApiRequest.
     */
    public BossGetCardRequest() {
    }

    public BossGetCardRequest(HttpCallback<BossGetF2CardResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.f2CardApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
