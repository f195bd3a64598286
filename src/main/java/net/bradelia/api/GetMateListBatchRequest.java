/*
 * Combines the v2 mate list request and the recent share request into one GET to the shared batch
 * endpoint. The two results come back together in GetMateListBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class GetMateListBatchRequest extends BaseBatchApiRequest<GetMateListBatchResponse> {

    @Expose
    public GetMateListV2Request getMateListRequest;
    @Expose
    public GetRecentShareRequest recentShareRequest;

    public GetMateListBatchRequest(HttpCallback<GetMateListBatchResponse> callback) {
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

    /**
     * Returns the fixed tag "GetMateList" in place of the base class's batch tag.
     */
    @Override
    protected String getBatchTag() {
        return "GetMateList";
    }
}
