/*
 * Describes a GET request that uses a URL chosen by the caller instead of an ApiUrls entry.
 */
package net.bradelia.api;

import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class DynamicUrlRequest extends BaseApiRequest<SuccessResponse> {

    public String url;

    public DynamicUrlRequest(HttpCallback<SuccessResponse> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
