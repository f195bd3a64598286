/*
 * Fetches the dynamic bottom bar configuration by GET with no parameters, built either with or
 * without a callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserDynamicBarRequest extends BaseApiRequest<GetUserDynamicBarResponse> {
    /**
     * This form passes nothing to the base; the other hands the callback on.
     */
    public GetUserDynamicBarRequest() {
    }

    public GetUserDynamicBarRequest(HttpCallback<GetUserDynamicBarResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.dynamicBarGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
