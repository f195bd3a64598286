/*
 * Describes a parameterless GET request for the startup splash advertisement at
 * ApiUrls.startupAdApi. The result is typed as GetStartupAdResponse and is delivered to the
 * callback given to the constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 开屏广告
 */
public class GetStartupAdRequest extends BaseApiRequest<GetStartupAdResponse> {
    public GetStartupAdRequest(HttpCallback<GetStartupAdResponse> callback) {
        super(callback);

    }

    @Override
    public String getUrl() {
        return ApiUrls.startupAdApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
