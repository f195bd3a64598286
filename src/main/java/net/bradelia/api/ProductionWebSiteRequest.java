/*
 * Posts a website string for one production of a brand, identified by brandId and productionId, to
 * the production website endpoint; the callback is typed for SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * productionWebSite
 */

public class ProductionWebSiteRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long brandId;
    @Expose
    public long productionId;
    /**
     * A null website is left out of the body under Gson's default settings, while the two ids are
     * always written.
     */
    @Expose
    public String website;

    public ProductionWebSiteRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandProductionWebsiteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
