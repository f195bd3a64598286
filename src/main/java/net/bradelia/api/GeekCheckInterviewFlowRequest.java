/*
 * GET to ApiUrls.geekInterviewQuestionApi with an inquireResult and an interviewId, both longs,
 * answered by a GeekCheckInterviewFlowResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCheckInterviewFlowRequest extends BaseApiRequest<GeekCheckInterviewFlowResponse> {
    @Expose
    public long inquireResult;
    @Expose
    public long interviewId;

    /**
     * Callback-free constructor, relying on BaseApiRequest's no-argument constructor.
     */
    public GeekCheckInterviewFlowRequest() {
    }

    public GeekCheckInterviewFlowRequest(HttpCallback<GeekCheckInterviewFlowResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return ApiUrls.geekInterviewQuestionApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
