/*
 * Fetches a job's detail by GET from ApiUrls.jobDetailApi, typed as JobDetailResponse. jobId,
 * expectId and securityId are the @Expose parameters; the numeric ids default to 0 and securityId
 * to null when a caller leaves them unset.
 */
package net.bradelia.api;

import com.lordera.http.callback.HttpCallback;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class JobDetailRequest extends BaseApiRequest<JobDetailResponse> {

    public JobDetailRequest(HttpCallback<JobDetailResponse> callback) {
        super(callback);
    }

    @Expose
    public long jobId;
    @Expose
    public long expectId;
    @Expose
    public String securityId;

    @Override
    public String getUrl() {
        return ApiUrls.jobDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
