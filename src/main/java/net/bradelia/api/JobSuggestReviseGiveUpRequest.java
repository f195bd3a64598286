/*
 * Posts one jobId to ApiUrls.jobReviseAbandonApi and expects only a SuccessResponse back; jobId is
 * the lone @Expose field and stays 0 if never set.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 职位放弃修订 - 保持经典版
 */
public class JobSuggestReviseGiveUpRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long jobId;

    public JobSuggestReviseGiveUpRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobReviseAbandonApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
