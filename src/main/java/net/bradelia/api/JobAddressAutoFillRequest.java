/*
 * POST to the job last address endpoint with no fields of its own. The result comes back as a
 * JobAddressAutoFillResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class JobAddressAutoFillRequest extends BaseApiRequest<JobAddressAutoFillResponse> {
    public JobAddressAutoFillRequest(HttpCallback<JobAddressAutoFillResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobLastAddressApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
