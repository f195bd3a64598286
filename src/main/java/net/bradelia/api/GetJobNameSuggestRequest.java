/*
 * Sends the typed job name and a job type as a POST to the job name suggestion endpoint. The
 * callback passed to the constructor goes to the base request and is typed for
 * GetJobNameSuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 职位名称建议API
 */
public class GetJobNameSuggestRequest extends BaseApiRequest<GetJobNameSuggestResponse> {
    @Expose
    public String name;
    @Expose
    public int jobType;

    public GetJobNameSuggestRequest(HttpCallback<GetJobNameSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobNameSuggestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
