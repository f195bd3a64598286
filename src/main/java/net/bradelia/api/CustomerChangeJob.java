/*
 * Sends a job id and a new job name to the job-name-change endpoint as a POST, with HttpResponse
 * as the result type. Both constructors set the same two fields; they differ only in whether a
 * callback is handed to the base class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class CustomerChangeJob extends BaseApiRequest<HttpResponse> {
    @Expose
    public String jobId;

    @Expose
    public String newJobName;

    public CustomerChangeJob(String jobId, String newJobName) {
        // Calls the base no-argument constructor, so this variant attaches no callback at
        // construction.
        super();
        this.jobId = jobId;
        this.newJobName = newJobName;
    }

    public CustomerChangeJob(String jobId, String newJobName, HttpCallback<HttpResponse> callback) {
        super(callback);
        this.jobId = jobId;
        this.newJobName = newJobName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobNameChangeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
