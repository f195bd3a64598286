/*
 * POST to ApiUrls.jobStatusUpdateApi with the reply typed as JobStatusUpdateResponse; it declares
 * no @Expose fields, so it adds no parameters of its own beyond what the base request supplies.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class JobStatusUpdateRequest extends BaseApiRequest<JobStatusUpdateResponse> {

    public JobStatusUpdateRequest(HttpCallback<JobStatusUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobStatusUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
