/*
 * Asks ApiUrls.bossProfileDefaultImageApi, with a parameterless GET, for default profile images,
 * which arrive as GetDefaultImageResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetDefaultImageRequest extends BaseApiRequest<GetDefaultImageResponse> {

    /**
     * This is the only constructor, so every instance is built with a callback for the base class.
     */
    public GetDefaultImageRequest(HttpCallback<GetDefaultImageResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileDefaultImageApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
