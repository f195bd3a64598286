/*
 * Describes a GET call to ApiUrls.brandF4DataApi with no parameters, typed to
 * GetBrandF4DataResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBrandF4DataRequest extends BaseApiRequest<GetBrandF4DataResponse> {

    /**
     * Builds an instance without a callback, such as one assigned to a batch request's field.
     */
    public GetBrandF4DataRequest() {
    }

    public GetBrandF4DataRequest(HttpCallback<GetBrandF4DataResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandF4DataApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
