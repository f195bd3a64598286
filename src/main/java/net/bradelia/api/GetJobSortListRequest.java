/*
 * Fetches the job sort lists with a GET to the job sort list endpoint and sends no parameters of
 * its own. Besides the callback constructor, a no-argument constructor builds the request without
 * passing any callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetJobSortListRequest extends BaseApiRequest<GetJobSortListResponse> {

    public GetJobSortListRequest(HttpCallback<GetJobSortListResponse> httpCallback) {
        super(httpCallback);
    }

    public GetJobSortListRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobSortListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
