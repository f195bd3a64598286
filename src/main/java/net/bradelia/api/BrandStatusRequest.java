/*
 * Asks for the current brand-company certification state with a GET to
 * ApiUrls.brandComCertStatusApi that takes no parameters, and the answer is a BrandStatusResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BrandStatusRequest extends BaseApiRequest<BrandStatusResponse> {

    /**
     * This is the only constructor, so every instance is built with a callback.
     */
    public BrandStatusRequest(HttpCallback<BrandStatusResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandComCertStatusApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
