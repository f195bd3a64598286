/*
 * Parameterless GET request bound to the ApiUrls.studyAbroadHeadlinesApi endpoint, typed so that
 * its parsed result is a GetGeekF1InterviewResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekF1OceanRequest extends BaseApiRequest<GetGeekF1InterviewResponse> {
    /**
     * Builds the request without a callback, so only the base class's no-argument setup applies.
     */
    public GetGeekF1OceanRequest() {
    }

    public GetGeekF1OceanRequest(HttpCallback<GetGeekF1InterviewResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.studyAbroadHeadlinesApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
