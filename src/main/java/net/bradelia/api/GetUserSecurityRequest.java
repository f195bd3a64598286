/*
 * Fetches the user's security info by GET with no parameters, built either with or without a
 * callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserSecurityRequest extends BaseApiRequest<GetUserSecurityResponse> {

    /**
     * This form passes nothing to the base; the other hands the callback on.
     */
    public GetUserSecurityRequest() {
    }

    public GetUserSecurityRequest(HttpCallback<GetUserSecurityResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.securityGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
