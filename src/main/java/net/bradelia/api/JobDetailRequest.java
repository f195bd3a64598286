package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * This class has no callback constructor, so a callback must be supplied some other way before the
 * request is sent.
 */
public class JobDetailRequest extends BaseApiRequest<JobDetailResponse> {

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
        // GET, so the exposed fields travel as query parameters.
        return RequestMethod.GET;
    }
}
