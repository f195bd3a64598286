package net.bradelia.api;

import com.google.gson.a.a_2;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Resets the password for an account, verified by the phone code sent to it; regionCode goes with
 * the account number.
 */
public class ResetPasswordRequest extends BaseApiRequest<EmptyResponse> {

    @a_2
    public String account;
    @a_2
    public String regionCode;
    @a_2
    public String phoneCode;
    @a_2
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
