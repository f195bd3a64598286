/*
 * Counterpart to the give-up request: it posts the same single jobId field, but to
 * ApiUrls.jobRevisePositionApi, and types the reply as JobSuggestReviseResponse instead of a plain
 * success result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class JobSuggestReviseRequest extends BaseApiRequest<JobSuggestReviseResponse>{

    @Expose
    public long jobId;

    public JobSuggestReviseRequest(HttpCallback<JobSuggestReviseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobRevisePositionApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
