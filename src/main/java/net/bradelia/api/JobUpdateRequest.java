/*
 * POST to ApiUrls.jobUpdateApi with the reply typed as JobUpdateResponse; it declares no fields,
 * so it adds no parameters of its own beyond what the base request supplies.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 职位编辑
 */
public class JobUpdateRequest extends BaseApiRequest<JobUpdateResponse> {

    public JobUpdateRequest(HttpCallback<JobUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
