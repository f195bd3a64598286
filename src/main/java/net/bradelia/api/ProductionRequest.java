/*
 * Posts a name for one production of a brand, keyed by brandId and productionId, to the production
 * name save endpoint; unlike the bright, slogan and website requests, its callback is typed for
 * ProductionResponse rather than SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * production
 */

public class ProductionRequest extends BaseApiRequest<ProductionResponse> {

    /**
     * An unset id goes out as 0, since both are primitive longs.
     */
    @Expose
    public long brandId;
    @Expose
    public long productionId;
    @Expose
    public String name;

    public ProductionRequest(HttpCallback<ProductionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandProductionNameSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
