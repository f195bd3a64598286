/*
 * Bundles an IndustryRecommendRequest and an IndustryRecommendListRequest into one GET to the
 * batch run endpoint. Its IndustryRecommendBatchResponse holds one result for each.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class IndustryRecommendBatchRequest extends BaseBatchApiRequest<IndustryRecommendBatchResponse> {

    @Expose
    public IndustryRecommendRequest industryRecommendRequest;
    @Expose
    public IndustryRecommendListRequest industryRecommendListRequest;

    public IndustryRecommendBatchRequest(HttpCallback<IndustryRecommendBatchResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * Fixed label that this batch hands to BaseBatchApiRequest through this overridden hook.
     */
    @Override
    protected String getBatchTag() {
        return "IndustryRecommend";
    }
}
