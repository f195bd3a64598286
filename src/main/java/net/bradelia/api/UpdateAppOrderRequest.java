/*
 * Describes a POST that reorders a brand's products, taking brandId and the product ids, with a
 * plain HttpResponse reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Updates the product order in the list.
 */
public class UpdateAppOrderRequest extends BaseApiRequest<HttpResponse> {

    /**
     * One String carries every product id, so the new order must be encoded in that single value.
     */
    @Expose
    public String productionIds;
    @Expose
    public long brandId;

    public UpdateAppOrderRequest(ApiRequestCallback<HttpResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandProductionReorderApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
