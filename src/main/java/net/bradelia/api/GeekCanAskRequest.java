/*
 * GET to ApiUrls.connectGeekCanAskApi with no exposed fields of its own; the callback passed to
 * the constructor is typed for a GeekCanAskResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCanAskRequest extends BaseApiRequest<GeekCanAskResponse> {
    public GeekCanAskRequest(HttpCallback<GeekCanAskResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.connectGeekCanAskApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
