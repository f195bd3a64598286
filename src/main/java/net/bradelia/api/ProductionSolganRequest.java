/*
 * Posts a slogan for one production of a brand to the production slogan endpoint, using the same
 * brandId and productionId pair as the other production requests; the callback is typed for
 * SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * productionSlogan
 */

public class ProductionSolganRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long brandId;
    @Expose
    public long productionId;
    /**
     * A null slogan is left out of the body under Gson's default settings, while the two ids are
     * always written.
     */
    @Expose
    public String slogan;

    public ProductionSolganRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandProductionSloganApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
