/*
 * Describes a GET to ApiUrls.bossTagJobGeekApi with exposed jobId, tag and page fields, answered
 * by a card list plus a hasMore flag.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetGeekListByJobTagRequest extends BaseApiRequest<BossGetGeekListByJobTagResponse> {
    @Expose public long jobId;
    /**
     * Both tag and page are ints, so each defaults to 0 when the caller leaves it unset.
     */
    @Expose public int tag;
    @Expose public int page;

    public BossGetGeekListByJobTagRequest(HttpCallback<BossGetGeekListByJobTagResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.bossTagJobGeekApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
