/*
 * Describes the POST request that confirms use of a simulated delivery; it sends securityId and an
 * integer source and returns a DirectCallUseResponse carrying a virtual phone number.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 牛人确定使用模拟投递
 */
public class DirectCallUseRequest extends BaseApiRequest<DirectCallUseResponse> {

    /**
     * 安全身份ID
     */
    @Expose
    public String securityId;

    /**
     * 来源页面
     */
    @Expose
    public int source;

    /**
     * The callback receives the parsed response, including telX.
     */
    public DirectCallUseRequest(HttpCallback<DirectCallUseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.directCallUseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
