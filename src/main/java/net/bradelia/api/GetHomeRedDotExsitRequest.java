/*
 * Parameterless GET to ApiUrls.discoverRedDotExistApi, parsed into GetHomeRedDotExsitResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 发现红点请求
 */
public class GetHomeRedDotExsitRequest extends BaseApiRequest<GetHomeRedDotExsitResponse> {

    /**
     * The only constructor; it hands the callback to the base request.
     */
    public GetHomeRedDotExsitRequest(HttpCallback<GetHomeRedDotExsitResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.discoverRedDotExistApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
