/*
 * GET request that starts the job-top activity for one job, given by its numeric jobId. The reply
 * is GeekJobTopExperimentResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述:职位置顶活动接口
 */
public class GeekJobTopExperimentRequest extends BaseApiRequest<GeekJobTopExperimentResponse> {

    /**
     * A numeric job id, which stays 0 if the caller never sets it.
     */
    @Expose
    public long jobId;

    public GeekJobTopExperimentRequest(HttpCallback<GeekJobTopExperimentResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobTopBeginApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
