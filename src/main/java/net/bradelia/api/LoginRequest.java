/*
 * Describes a POST login call carrying account, password, region code and identity, with a
 * LoginResponse result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class LoginRequest extends BaseApiRequest<LoginResponse> {
    @Expose
    public String account;
    @Expose
    public String password;
    @Expose
    public String regionCode;
    /**
     * A plain int with no check here. If it is left unset it holds 0, the Java default.
     */
    @Expose
    public int identity;

    public LoginRequest(HttpCallback<LoginResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.loginApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
