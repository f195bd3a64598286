/*
 * Describes a POST that signs in through a third party with identityType and code, answered by
 * ThirdPartLoginResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 第三方登录
 */
public class ThirdPartLoginRequest extends BaseApiRequest<ThirdPartLoginResponse> {

    /**
     * The same identityType field appears in ThirdPartBindPhoneRequest and SwitchIdentityRequest.
     */
    @Expose
    public String identityType;
    @Expose
    public String code;

    public ThirdPartLoginRequest(HttpCallback<ThirdPartLoginResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.wxLoginApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
