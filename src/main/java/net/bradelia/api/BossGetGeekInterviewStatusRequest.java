/*
 * Describes a GET to ApiUrls.interviewBossStatusApi with one exposed long geekId, answered by
 * BossGetGeekInterviewStatusResponse; it differs from the last-record request only in its URL and
 * response type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetGeekInterviewStatusRequest extends BaseApiRequest<BossGetGeekInterviewStatusResponse> {
    @Expose public long geekId;

    public BossGetGeekInterviewStatusRequest(HttpCallback<BossGetGeekInterviewStatusResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.interviewBossStatusApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
