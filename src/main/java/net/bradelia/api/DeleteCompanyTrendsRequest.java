/*
 * POSTs a brand id and a brand news id to the brand news delete endpoint, returning HttpResponse
 * to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteCompanyTrendsRequest extends BaseApiRequest<HttpResponse> {
    /**
     * Both ids are longs that hold 0 unless assigned after construction, since the constructor
     * takes only the callback.
     */
    @Expose
    public long brandId;
    @Expose
    public long brandNewsId;

    public DeleteCompanyTrendsRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandNewsDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
