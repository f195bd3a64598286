/*
 * Bundles four sub-requests into one GET call to ApiUrls.batchRunApi, with a single callback typed
 * to GetBrandF4BatchResponse. Each sub-request is an @Expose field that the caller creates and
 * assigns before the batch is sent. The batch class adds no parameters beyond those four fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class GetBrandF4BatchRequest extends BaseBatchApiRequest<GetBrandF4BatchResponse> {
    /**
     * All four fields start null and are only as complete as the caller makes them.
     */
    @Expose
    public GetBrandF4DataRequest brandF4DataRequest;
    @Expose
    public GetLiveEntranceRequest liveEntranceRequest;
    @Expose
    public CompanyExpTopicRequest companyTopicRequest;
    @Expose
    public CompanyExpTasteGrayRequest companyTopicGrayRequest;

    public GetBrandF4BatchRequest(HttpCallback<GetBrandF4BatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
