/*
 * Posts a bright text for one production of a brand, identified by brandId and productionId, to
 * the brand production bright endpoint; the callback is typed for SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * productionBright
 */

public class ProductionBrightRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * Both ids are primitive longs, so forgetting to set one sends 0 rather than leaving the key
     * out.
     */
    @Expose
    public long brandId;
    @Expose
    public long productionId;
    @Expose
    public String bright;

    public ProductionBrightRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandProductionBrightApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
