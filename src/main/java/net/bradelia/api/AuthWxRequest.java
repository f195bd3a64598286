/*
 * Describes a POST to wxAuthApi that sends one code string and gets back an AuthWxResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class AuthWxRequest extends BaseApiRequest<AuthWxResponse> {

    @Expose
    public String code;

    public AuthWxRequest(HttpCallback<AuthWxResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.wxAuthApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
