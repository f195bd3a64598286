/*
 * Requests the wisdom job list with GET. It takes a recommendation id and a source in its
 * constructor and types the answer as RecommendJobsResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CustomerJobListRequest extends BaseApiRequest<RecommendJobsResponse> {
    @Expose
    public String recommendId;

    @Expose
    public String source;

    /**
     * Both values are stored in the exposed fields exactly as given; nothing here checks them for
     * null or empty.
     */
    public CustomerJobListRequest(String recommendId, String source, HttpCallback<RecommendJobsResponse> callback) {
        super(callback);
        this.recommendId = recommendId;
        this.source = source;
    }

    @Override
    public String getUrl() {
        return ApiUrls.wisdomJobListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
