/*
 * GET request that reads the stored screen-filter memory for one job. It shares jobId and both
 * constructor forms with BossVIPFilterMemoryDeleteRequest but targets the read endpoint.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossVIPFilterMemoryRequest extends BaseApiRequest<BossVIPFilterMemoryResponse> {

    @Expose
    public long jobId;

    public BossVIPFilterMemoryRequest() {
        super();
    }

    public BossVIPFilterMemoryRequest(HttpCallback<BossVIPFilterMemoryResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.recommendScreenMemoryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
