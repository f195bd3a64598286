/*
 * Posts an account with its region code, a phone code and the new password to the reset password
 * endpoint and parses the reply as EmptyResponse; every field is an exposed string set by the
 * caller.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ResetPasswordRequest extends BaseApiRequest<EmptyResponse> {

    @Expose
    public String account;
    @Expose
    public String regionCode;
    @Expose
    public String phoneCode;
    @Expose
    public String password;

    public ResetPasswordRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resetPasswordApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
