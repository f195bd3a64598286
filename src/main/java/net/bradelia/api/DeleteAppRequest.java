/*
 * POSTs a brand id and a production id to the brand production delete endpoint, with HttpResponse
 * as the result type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteAppRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long brandId;
    @Expose
    public long productionId;

    /**
     * Takes an ApiRequestCallback rather than an HttpCallback. Both ids are longs that hold 0 if
     * never set.
     */
    public DeleteAppRequest(ApiRequestCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandProductionDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
