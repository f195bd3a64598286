/*
 * GET to ApiUrls.imgCodeApi carrying the phone number and its region code as exposed strings; the
 * reply holds an image URL.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取图形验证码
 */
public class GetImageCodeRequest extends BaseApiRequest<GetImageCodeResponse> {
    @Expose
    public String phone;
    /**
     * Null until assigned, like phone.
     */
    @Expose
    public String regionCode;

    public GetImageCodeRequest(HttpCallback<GetImageCodeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.imgCodeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
