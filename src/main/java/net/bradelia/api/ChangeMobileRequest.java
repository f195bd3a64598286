/*
 * Sends a new phone number, its region code and a verification code together by POST to
 * ApiUrls.changeMobileApi; the reply is typed as an EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ChangeMobileRequest extends BaseApiRequest<EmptyResponse> {
    /** 新手机号码 */
    @Expose
    public String phone;

    /** 验证码 */
    @Expose
    public String code;

    /** 区域码 */
    @Expose
    public String regionCode;

    /**
     * This is the sole constructor; it takes the callback that receives the EmptyResponse.
     */
    public ChangeMobileRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.changeMobileApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
