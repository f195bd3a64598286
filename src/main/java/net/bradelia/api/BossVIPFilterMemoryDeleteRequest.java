/*
 * POST request that deletes the stored screen-filter memory for one job, given by its numeric
 * jobId.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossVIPFilterMemoryDeleteRequest extends BaseApiRequest<BossVIPFilterMemoryDeleteResponse> {

    @Expose
    public long jobId;

    /**
     * Builds the request with no callback, matching the no-argument constructor of
     * BossVIPFilterMemoryRequest. jobId still has to be assigned.
     */
    public BossVIPFilterMemoryDeleteRequest() {
        super();
    }

    public BossVIPFilterMemoryDeleteRequest(HttpCallback<BossVIPFilterMemoryDeleteResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.recommendScreenMemoryDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
