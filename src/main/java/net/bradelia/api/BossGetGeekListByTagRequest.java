/*
 * Describes a GET to ApiUrls.bossTagGeekApi with exposed int tag and page fields, like the
 * job-scoped tag request but without jobId and at its own URL.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetGeekListByTagRequest extends BaseApiRequest<BossGetGeekListByTagResponse> {
    @Expose public int tag;
    @Expose public int page;

    public BossGetGeekListByTagRequest(HttpCallback<BossGetGeekListByTagResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.bossTagGeekApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
