/*
 * Bundles two sub-requests into one batch call, sent with GET to ApiUrls.batchRunApi. The two
 * exposed fields hold the sub-requests, and the combined reply comes back as a single
 * ForwardGeekBeanBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class ForwardGeekBeanBatchRequest extends BaseBatchApiRequest<ForwardGeekBeanBatchResponse> {
    @Expose
    public GetRecentShareRequest recentShareRequest;

    @Expose
    public GetResumeDetailRequest resumeDetailRequest;

    public ForwardGeekBeanBatchRequest(HttpCallback<ForwardGeekBeanBatchResponse> callback) {
        super(callback);
    }

    @Override
    protected String getBatchTag() {
        // Fixed tag handed to the base batch class, the same string for every instance of this
        // request.
        return "ForwardGeekBean";
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
