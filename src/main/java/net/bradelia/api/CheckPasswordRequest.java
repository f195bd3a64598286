/*
 * Checks an account and password pair, with a phone region code, by POST to
 * ApiUrls.verifyPasswordApi.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * Typed on the base HttpResponse, so the callback gets only the base class's fields and no payload
 * specific to this call.
 */
public class CheckPasswordRequest extends BaseApiRequest<HttpResponse> {
    /** 账号 */
    @Expose
    public String account;

    /** 账号密码 */
    @Expose
    public String password;

    /** 手机区号 */
    @Expose
    public String regionCode;

    public CheckPasswordRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.verifyPasswordApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
