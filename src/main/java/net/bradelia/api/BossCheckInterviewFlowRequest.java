/*
 * Fetches by GET, from the endpoint held in bossInterviewQuestionApi, the flow for one interview
 * id, and types the reply as BossCheckInterviewFlowResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossCheckInterviewFlowRequest extends BaseApiRequest<BossCheckInterviewFlowResponse> {

    /**
     * Identifies the interview; as a primitive long it is 0 until the caller sets it.
     */
    @Expose
    public long interviewId;

    /**
     * Builds the request without a callback, unlike the other constructor, which passes one to the
     * base class.
     */
    public BossCheckInterviewFlowRequest() {
    }

    public BossCheckInterviewFlowRequest(HttpCallback<BossCheckInterviewFlowResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossInterviewQuestionApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
