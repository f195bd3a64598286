/*
 * Queries resumeQualityQueryApi with a GET and no fields of its own. The reply is a
 * CheckResumeCompleteResponse, whose quality value decides whether the resume counts as complete.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 校验简历是否完善
 */
public class CheckResumeCompleteRequest extends BaseApiRequest<CheckResumeCompleteResponse> {
    public CheckResumeCompleteRequest(HttpCallback<CheckResumeCompleteResponse> callback) {
        super(callback);
    }

    /**
     * No-argument form for callers that have no callback to pass; how a request without one is
     * handled is up to BaseApiRequest.
     */
    public CheckResumeCompleteRequest() {
        super();
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumeQualityQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
