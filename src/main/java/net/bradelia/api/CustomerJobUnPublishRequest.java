/*
 * POSTs a job id, an operation type and mid to the job unpublish endpoint, with results typed as
 * JobUnPunblishResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.SimpleHttpCallback;

public class CustomerJobUnPublishRequest extends BaseApiRequest<JobUnPunblishResponse> {
    @Expose
    public String jobId;
    @Expose
    public String opType;
    @Expose
    public String mid;

    /**
     * Accepts only a SimpleHttpCallback. The three exposed fields stay null until the caller sets
     * them after construction.
     */
    public CustomerJobUnPublishRequest(SimpleHttpCallback<JobUnPunblishResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobUnPublishApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
