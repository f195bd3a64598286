/*
 * Paged GET to ApiUrls.interviewGeekListV3Api; the exposed page number selects which page comes
 * back as a GetInterviewListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekInterviewListRequest extends BaseApiRequest<GetInterviewListResponse> {
    /**
     * Left unassigned, page is 0.
     */
    @Expose
    public int page;

    public GetGeekInterviewListRequest(HttpCallback<GetInterviewListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewGeekListV3Api;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
