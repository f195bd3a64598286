/*
 * Sends a phone number and its region code by POST to wxCheckBindApi. The reply is parsed as
 * CheckPhoneResponse and handed to the callback given at construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 校验手机号是否可以绑定api
 */
public class CheckPhoneRequest extends BaseApiRequest<CheckPhoneResponse> {

    /**
     * 手机号
     */
    @Expose
    public String phone;

    /**
     * 国家码
     */
    @Expose
    public String regionCode;

    public CheckPhoneRequest(HttpCallback<CheckPhoneResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The endpoint is fixed, so unlike the role-switched Circle requests in this package, the
        // result does not depend on who is logged in.
        return ApiUrls.wxCheckBindApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
