/*
 * Describes a POST that sets a product's logo URL for a brand, identified by productionId and
 * brandId, with a plain HttpResponse reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Updates the product logo.
 */
public class UpdateAppLogoRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String logoUrl;
    @Expose
    public long productionId;
    @Expose
    public long brandId;

    /**
     * Accepts an ApiRequestCallback, like UpdateAppOrderRequest, rather than an HttpCallback.
     */
    public UpdateAppLogoRequest(ApiRequestCallback<HttpResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandProductionLogoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
