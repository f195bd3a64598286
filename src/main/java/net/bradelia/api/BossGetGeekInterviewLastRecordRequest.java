/*
 * Describes a GET to ApiUrls.interviewGeekLastRecordApi with a single exposed long geekId, with
 * the reply typed as BossGetGeekInterviewLastRecordResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetGeekInterviewLastRecordRequest extends BaseApiRequest<BossGetGeekInterviewLastRecordResponse> {
    /**
     * Same field and type as in BossGetGeekInterviewStatusRequest, and it holds 0 until the caller
     * assigns it.
     */
    @Expose public long geekId;

    public BossGetGeekInterviewLastRecordRequest(HttpCallback<BossGetGeekInterviewLastRecordResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.interviewGeekLastRecordApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
