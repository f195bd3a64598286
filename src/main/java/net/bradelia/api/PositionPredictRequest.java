/*
 * Describes a POST call to the job position predict endpoint whose body is the four exposed job
 * fields; the callback given to the constructor is typed to receive a PositionPredictResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PositionPredictRequest extends BaseApiRequest<PositionPredictResponse> {

    @Expose
    public long jobId;
    @Expose
    public String jobName;
    @Expose
    public String jobDesc;
    @Expose
    public int jobType;

    public PositionPredictRequest(HttpCallback<PositionPredictResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobPositionPredictApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
