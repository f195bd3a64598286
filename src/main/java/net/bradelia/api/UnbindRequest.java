/*
 * Describes a POST that unbinds a third-party account, sending thirdUserId, tokenType, phone, code
 * and regionCode, with an EmptyResponse reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 解绑账号
 */
public class UnbindRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * Same phone, code and regionCode trio as ThirdPartBindPhoneRequest.
     */
    @Expose
    public String thirdUserId;
    @Expose
    public String tokenType;
    @Expose
    public String phone;
    @Expose
    public String code;
    @Expose
    public String regionCode;

    public UnbindRequest(HttpCallback<EmptyResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.wxUnbindApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
