/*
 * Describes a GET to ApiUrls.interviewBossShareDetailApi that names its target by the exposed int
 * interviewType and long interviewId, with the reply typed as BossGetShareDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetShareDetailRequest extends BaseApiRequest<BossGetShareDetailResponse> {
    /**
     * Both fields are primitives and default to 0 when not set.
     */
    @Expose public int interviewType;
    @Expose public long interviewId;

    public BossGetShareDetailRequest(HttpCallback<BossGetShareDetailResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.interviewBossShareDetailApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
