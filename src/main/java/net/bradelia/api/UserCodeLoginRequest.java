/*
 * Posts to the code-login endpoint and decodes the reply as UserCodeLoginResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UserCodeLoginRequest extends BaseApiRequest<UserCodeLoginResponse> {

    /**
     * The class declares no fields of its own; only the callback is passed to the base request.
     */
    public UserCodeLoginRequest(HttpCallback<UserCodeLoginResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.codeLoginApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
