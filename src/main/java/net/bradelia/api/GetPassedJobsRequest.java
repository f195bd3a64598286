/*
 * POSTs a single numeric position to the passed-jobs endpoint. The result is typed as
 * GetPassedJobsResponse and handed to the callback given to the constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetPassedJobsRequest extends BaseApiRequest<GetPassedJobsResponse> {
    @Expose
    public long position; //职业位置
    public GetPassedJobsRequest(HttpCallback<GetPassedJobsResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.passedJobsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
