/*
 * Describes a POST that binds a phone number on first third-party sign-in, sending openId,
 * identityType, phone, code and regionCode; the reply is ThirdPartBindPhoneResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 第一次绑定手机号
 */
public class ThirdPartBindPhoneRequest extends BaseApiRequest<ThirdPartBindPhoneResponse> {

    /**
     * openId matches the field of the same name in ThirdPartLoginResponse.
     */
    @Expose
    public String openId;
    @Expose
    public String identityType;
    @Expose
    public String phone;
    @Expose
    public String code;
    @Expose
    public String regionCode;

    public ThirdPartBindPhoneRequest(HttpCallback<ThirdPartBindPhoneResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.wxBindPhoneApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
