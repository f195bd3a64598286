/*
 * Posts a job id to the endpoint that returns the supplementary details for a published job, typed
 * for JobGetPerfectResponse. jobId is the only field this class marks with @Expose.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Description 获取发布职位完善信息
 */
public class GetJobPerfectRequest extends BaseApiRequest<JobGetPerfectResponse> {
    @Expose
    public long jobId;

    public GetJobPerfectRequest(HttpCallback<JobGetPerfectResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobSkillsPerfectGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
