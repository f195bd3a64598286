/*
 * Describes a GET to ApiUrls.interactionBossGeekApi with exposed tag, jobId, topId and page
 * fields, answered by BossGetGeekResponse's cards and extra beans.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetGeekTagRequest extends BaseApiRequest<BossGetGeekResponse> {
    @Expose public int tag;
    @Expose public long jobId;
    @Expose public String topId;
    @Expose public int page;

    /**
     * Can be built without a callback, or with one that the other constructor passes to
     * BaseApiRequest.
     */
    public BossGetGeekTagRequest() {
    }

    public BossGetGeekTagRequest(HttpCallback<BossGetGeekResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.interactionBossGeekApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
