/*
 * Parameterless GET to ApiUrls.interviewGeekF1Api, answered with GetGeekF1InterviewResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekF1InterviewRequest extends BaseApiRequest<GetGeekF1InterviewResponse> {

    /**
     * Builds the request with no callback for the base class; the other constructor supplies one.
     */
    public GetGeekF1InterviewRequest() {
        super();
    }

    public GetGeekF1InterviewRequest(HttpCallback<GetGeekF1InterviewResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewGeekF1Api;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
