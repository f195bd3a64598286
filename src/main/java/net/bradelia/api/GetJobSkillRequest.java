/*
 * Requests skill tags for a job being published by POSTing a position code and the free-text post
 * description. The result is typed as JobGetSkillResponse and reaches the callback handed to the
 * base request.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Description 获取发布职位标签接口
 */
public class GetJobSkillRequest extends BaseApiRequest<JobGetSkillResponse> {
    @Expose
    public long positionCode;

    @Expose
    public String postDescription;

    public GetJobSkillRequest(HttpCallback<JobGetSkillResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobSkillsGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
