/*
 * Describes a POST to the logout endpoint. It declares no fields of its own, so it adds nothing to
 * what BaseApiRequest supplies, and the reply is read as ResultStringResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class LogoutRequest extends BaseApiRequest<ResultStringResponse> {
    public LogoutRequest(HttpCallback<ResultStringResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.logoutApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
