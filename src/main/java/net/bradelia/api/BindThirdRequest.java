/*
 * Describes a GET that sends an account type and a code, answered with a BindThirdResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 三方账号绑定
 */
public class BindThirdRequest extends BaseApiRequest<BindThirdResponse> {

    /*** 三方账号类型 */
    @Expose
    public String type;

    /*** 三方账号验证CODE */
    @Expose
    public String code;

    public BindThirdRequest(HttpCallback<BindThirdResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Returns wxBindApi whatever the type field holds, so every instance targets that one
        // endpoint.
        return ApiUrls.wxBindApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
