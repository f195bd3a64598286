/*
 * Posts a push token with its type, version and system type to the APNs token update endpoint and
 * reads the reply as RegisterTokenResponse; all four are exposed strings the caller fills in
 * before sending.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class RegisterTokenRequest extends BaseApiRequest<RegisterTokenResponse> {

    @Expose
    public String token;
    @Expose
    public String type;
    @Expose
    public String version;
    @Expose
    public String sysType;

    public RegisterTokenRequest(HttpCallback<RegisterTokenResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.apnsTokenUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
